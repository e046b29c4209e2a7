// The pages' side of the app's JS bridge (com.gartetec.hybrid.plugin): each plug-in is a global
// object named after its class; a call hands it the JSON {callId, params}, and the app answers an
// asynchronous call with nativeToJsCallback('<url-encoded JSON {callId, params}>').
(function (window) {
    var callbacks = {};
    var nextCallId = 1;
    window.bridge = {
        call: function (plugin, method, params, callback) {
            var entity = {params: params || {}};
            if (callback) {
                entity.callId = String(nextCallId++);
                callbacks[entity.callId] = callback;
            }
            window[plugin][method](JSON.stringify(entity));
        }
    };
    window.nativeToJsCallback = function (data) {
        var entity = JSON.parse(decodeURIComponent(data));
        var callback = callbacks[entity.callId];
        delete callbacks[entity.callId];
        if (callback) {
            callback(entity.params);
        }
    };
})(window);
