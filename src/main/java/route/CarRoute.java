package route;

import app.database.DbEntity;
import app.database.DbUtils;

import com.gartetec.lightdao.annotation.Column;
import com.gartetec.lightdao.annotation.Table;

/**
 * 快车定制巴士查询过的线路：每次查询存一行，最近的一行用来恢复首页的出发/到达城市
 */
@Table(name = CarRoute.TABLE_NAME)
public class CarRoute extends DbEntity {

    public static final String TABLE_NAME = "car_route";

    @Column(name = "start_city_name")
    public String startCityName;
    @Column(name = "end_city_name")
    public String endCityName;

    public CarRoute() {}

    public CarRoute(String startCityName, String endCityName) {
        this.startCityName = startCityName;
        this.endCityName = endCityName;
    }

    /** The route queried last, or null when none is stored. */
    public static CarRoute queryLatest(DbUtils dbUtils) {
        return dbUtils.query(CarRoute.class).orderBy(COLUMN_ID + " DESC").findFirst();
    }

    public static void save(DbUtils dbUtils, CarRoute route) {
        dbUtils.save(route);
    }
}
