package city;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city picked in the car and fast car city lists. The car list fills cityName and cityAlpha, the
 * fast car lists fill name; two items are equal when both names match.
 */
public class CityItem implements Serializable {

    public String name;
    public String cityName;
    public String cityAlpha;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CityItem)) {
            return false;
        }
        CityItem other = (CityItem) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(cityName, other.cityName);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (cityName == null ? 0 : cityName.hashCode());
    }
}
