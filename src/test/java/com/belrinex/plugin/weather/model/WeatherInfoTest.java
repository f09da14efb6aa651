/*
 * Parses one JSON sample with Gson into WeatherInfo and checks the getters, the choice of air icon
 * and a Parcel round trip. In the sample, the nested temperature ranges and hour entries carry the
 * symbol F or none, while real carries ℃. So every ℃ read from them shows that the getters put
 * real's symbol in place of their own.
 */
package com.belrinex.plugin.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WeatherInfoTest {
    /**
     * The recent air entries cover a tip with a keyword, an empty tip, a missing tip and a second
     * keyword. The second recent2days entry has no temperature range, and the second hour entry
     * has no symbol.
     */
    private static final String JSON = "{"
            + "\"air\":{\"tip\":\"良\",\"icon\":\"air.png\",\"pm\":\"56\"},"
            + "\"real\":{\"weather_name\":\"晴\",\"symbol\":\"℃\",\"temperature\":\"21\",\"humidity\":\"40%\","
            + "\"date\":{\"month\":\"12\",\"lunar\":\"冬月\"},\"notity_icon\":{\"s\":\"s.png\"},"
            + "\"temperature_range\":{\"day\":\"23\",\"night\":\"12\",\"symbol\":\"F\"}},"
            + "\"recent\":[{\"date\":[\"12-17\"],\"air\":{\"tip\":\"轻度污染\",\"icon\":\"json.png\"},"
            + "\"day\":{\"weather_name\":\"多云\"},\"wind\":{\"wind_name\":\"北风\"}},"
            + "{\"air\":{\"tip\":\"\",\"icon\":\"json.png\"}},{\"air\":{\"icon\":\"json.png\"}},"
            + "{\"air\":{\"tip\":\"优良\",\"icon\":\"json.png\"}}],"
            + "\"recent2days\":[{\"date\":[\"12-17\",\"周四\"],\"temperature_range\":{\"day\":\"20\",\"night\":\"9\",\"symbol\":\"F\"}},"
            + "{\"weather_name\":\"雨\"}],"
            + "\"recentHour\":[{\"time\":\"13:00\",\"temperature\":\"22\",\"symbol\":\"F\"},{\"time\":\"14:00\"}]"
            + "}";

    @Test
    public void parsesAndCopiesRealSymbolThroughGetters() {
        WeatherInfo info = new Gson().fromJson(JSON, WeatherInfo.class);
        assertEquals("56", info.getAir().getPm());
        assertEquals("晴", info.getReal().getWeatherName());
        assertEquals("冬月", info.getReal().getDate1().getLunar());
        assertEquals("℃", info.getReal().getTemperatureRange().getTemperatureSymbol());
        assertEquals("℃", info.getRecent2DaysList().get(0).getTemperatureRange().getTemperatureSymbol());
        // An entry with no range gives null, not a range built to hold the symbol.
        assertNull(info.getRecent2DaysList().get(1).getTemperatureRange());
        assertEquals("℃", info.getRecentHourList().get(0).getSymbol());
        // A missing symbol is filled in the same way as an F one.
        assertEquals("℃", info.getRecentHourList().get(1).getSymbol());
        assertEquals("北风", info.getRecentList().get(0).getWind().getWind_name());
    }

    @Test
    public void airIconFollowsTipKeywordsOrKeepsJsonIcon() {
        WeatherInfo info = new Gson().fromJson(JSON, WeatherInfo.class);
        // A tip with a known keyword replaces the JSON icon with a fixed server image; an empty or
        // missing tip keeps json.png.
        assertEquals("http://203.0.113.10/image/weather/mild.png", info.getRecentList().get(0).getAir().getIcon());
        assertEquals("json.png", info.getRecentList().get(1).getAir().getIcon());
        assertEquals("json.png", info.getRecentList().get(2).getAir().getIcon());
        assertEquals("http://203.0.113.10/image/weather/excellent.png", info.getRecentList().get(3).getAir().getIcon());
    }

    @Test
    public void parcelRoundTripKeepsValues() {
        WeatherInfo info = new Gson().fromJson(JSON, WeatherInfo.class);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the CREATOR reads from
        // the start.
        parcel.setDataPosition(0);
        WeatherInfo copy = WeatherInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("良", copy.getAir().getTip());
        assertEquals("21", copy.getReal().getTemperature());
        assertEquals("40%", copy.getReal().getHumidity());
        // notity_icon parses into the notify icon and survives the parcel, as do the nested
        // objects of list entries and the date list.
        assertEquals("s.png", copy.getReal().getNotifyIcon().getSmallIcon());
        assertEquals("23", copy.getReal().getTemperatureRange().getDay());
        assertEquals("多云", copy.getRecentList().get(0).getDay().getWeather_name());
        assertEquals("json.png", copy.getRecentList().get(1).getAir().getIcon());
        assertEquals(Arrays.asList("12-17", "周四"), copy.getRecent2DaysList().get(0).getDate2());
        assertEquals("9", copy.getRecent2DaysList().get(0).getTemperatureRange().getNight());
        assertEquals("22", copy.getRecentHourList().get(0).getTemperature());
        // The substituted ℃ also survives the round trip.
        assertEquals("℃", copy.getRecentHourList().get(0).getSymbol());
    }
}
