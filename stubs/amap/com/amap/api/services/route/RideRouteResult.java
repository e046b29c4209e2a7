// Stand-in for the AMap search SDK's RideRouteResult: the route stand-in plans drive routes only, so it
// never hands one out; the type is named by the app's route listeners.
package com.amap.api.services.route;

public class RideRouteResult {
}
