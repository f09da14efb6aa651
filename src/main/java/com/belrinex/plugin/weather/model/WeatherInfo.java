/*
 * Holds a weather payload that Gson builds from JSON, with each key bound by @SerializedName: air
 * quality, current conditions (Real), a daily list, a two-day list and an hourly list. Every class
 * in the tree implements Parcelable, so the whole object can travel through an Android Parcel; in
 * each class, writeToParcel and the Parcel constructor handle the same fields in the same order.
 * The outer getters copy the current conditions' symbol into the nested temperature ranges and
 * hourly entries on first use, and transient flags make that copy run once per instance. Callers
 * should read through these getters rather than the raw fields, so that the copied symbol is
 * present.
 */
package com.belrinex.plugin.weather.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeatherInfo implements Parcelable {
    /**
     * Gson fills each field by its JSON key; when a key is absent from the payload, its field
     * stays null, and every getter below must allow for that.
     */
    @SerializedName("air")
    private Air air;
    @SerializedName("real")
    private Real real;
    @SerializedName("recent")
    private List<Recent> recentList;
    @SerializedName("recent2days")
    private List<Recent2Days> recent2DaysList;
    @SerializedName("recentHour")
    private List<RecentHour> recentHourList;

    /**
     * These flags are transient, so Gson skips them, and they are not parceled either. Every new
     * instance, including one rebuilt from a Parcel, therefore starts with all four false and runs
     * each copy again on its first getter call.
     */
    private transient boolean preProcessReal = false;
    private transient boolean preProcessRecentList = false;
    private transient boolean preProcessRecent2Days = false;
    private transient boolean preProcessRecentHours = false;

    public Air getAir() {
        return air;
    }

    /**
     * Returns the shared Real instance after writing Real's own symbol into its temperature range.
     * The copy is a mutation, so every later holder of this Real sees it.
     */
    public Real getReal() {
        // The flag is set only when both real and its range exist, so a payload without a range
        // repeats this cheap check on every call. For example, a real symbol of "X" replaces
        // whatever the range's own "symbol" key held with "X".
        if (!preProcessReal && real != null && real.temperatureRange != null) {
            real.temperatureRange.temperatureSymbol = real.getSymbol();
            preProcessReal = true;
        }
        return real;
    }

    public List<Recent> getRecentList() {
        if (!preProcessRecentList && recentList != null && getReal() != null) {
            for (Recent recent : recentList) {

            }
            preProcessRecentList = true;
        }
        return recentList;
    }

    /**
     * Stamps the current-conditions symbol onto each two-day entry's range, then returns the same
     * list object. Callers therefore get mutated entries, not copies.
     */
    public List<Recent2Days> getRecent2DaysList() {
        // Needs real to be present. Calling getReal() here also runs Real's own copy as a side
        // effect. If real is null, the flag stays false and the stamping is tried again on the
        // next call.
        if (!preProcessRecent2Days && recent2DaysList != null && getReal() != null) {
            for (Recent2Days recent2Days : recent2DaysList) {
                // Entries without a range are skipped. Because the flag is still set after the
                // loop, those entries are never visited again.
                if(recent2Days.temperatureRange != null) {
                    recent2Days.temperatureRange.temperatureSymbol = getReal().getSymbol();
                }
            }
            preProcessRecent2Days = true;
        }
        return recent2DaysList;
    }

    /**
     * Writes the current-conditions symbol into every hourly entry and overwrites any value that
     * the entry's own "symbol" key supplied. Like the other getters, it stays a no-op until real
     * is non-null.
     */
    public List<RecentHour> getRecentHourList() {
        if (!preProcessRecentHours && recentHourList != null && getReal() != null) {
            for (RecentHour recentHour : recentHourList) {
                // This copy is the only way an hourly entry gets its symbol after unparceling,
                // because RecentHour does not parcel that field.
                recentHour.symbol = getReal().getSymbol();
            }
            preProcessRecentHours = true;
        }
        return recentHourList;
    }

    /**
     * Gson uses this no-arg constructor and then sets the fields reflectively; the preprocessing
     * flags start false.
     */
    public WeatherInfo() {
    }

    /**
     * The reads must match the order in writeToParcel exactly: air, real, then the three lists.
     * Any reorder on either side shifts every later value.
     */
    protected WeatherInfo(Parcel in) {
        air = in.readParcelable(Air.class.getClassLoader());
        real = in.readParcelable(Real.class.getClassLoader());
        // A list written as null comes back as null here, not as an empty list, so the list
        // getters keep their null checks.
        recentList = in.createTypedArrayList(Recent.CREATOR);
        recent2DaysList = in.createTypedArrayList(Recent2Days.CREATOR);
        recentHourList = in.createTypedArrayList(RecentHour.CREATOR);
    }

    /**
     * Android's Parcelable contract requires this static CREATOR; Parcel uses it to rebuild
     * instances and typed arrays of this class.
     */
    public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {
        @Override
        public WeatherInfo createFromParcel(Parcel in) {
            return new WeatherInfo(in);
        }

        @Override
        public WeatherInfo[] newArray(int size) {
            return new WeatherInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested objects go through writeParcelable, which records the class and handles null, and
     * lists go through writeTypedList. The order must mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(air, flags);
        dest.writeParcelable(real, flags);
        dest.writeTypedList(recentList);
        dest.writeTypedList(recent2DaysList);
        dest.writeTypedList(recentHourList);
    }

    /**
     * Top-level air-quality block with three plain strings, read through getters only.
     */
    public static class Air implements Parcelable {
        @SerializedName("tip")
        private String tip;

        @SerializedName("icon")
        private String icon;

        @SerializedName("pm")
        private String pm;

        public String getTip() {
            return tip;
        }

        public String getIcon() {
            return icon;
        }

        public String getPm() {
            return pm;
        }

        public Air() {
        }

        /**
         * Reads tip, icon and pm in the same order that writeToParcel writes them.
         */
        protected Air(Parcel in) {
            tip = in.readString();
            icon = in.readString();
            pm = in.readString();
        }

        public static final Creator<Air> CREATOR = new Creator<Air>() {
            @Override
            public Air createFromParcel(Parcel in) {
                return new Air(in);
            }

            @Override
            public Air[] newArray(int size) {
                return new Air[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tip);
            dest.writeString(icon);
            dest.writeString(pm);
        }
    }

    /**
     * Day and night temperatures plus a unit symbol. WeatherInfo's getters may replace the symbol
     * from Real, so the "symbol" key parsed here does not always survive.
     */
    public static class TemperatureRange implements Parcelable {
        @SerializedName("day")
        private String day;

        @SerializedName("night")
        private String night;

        /**
         * Has no setter; the outer class writes this field directly, since a nested class's
         * private fields are reachable from its enclosing class.
         */
        @SerializedName("symbol")
        private String temperatureSymbol;

        public String getDay() {
            return day;
        }

        public String getNight() {
            return night;
        }

        public String getTemperatureSymbol() {
            return temperatureSymbol;
        }

        public TemperatureRange() {
        }

        /**
         * Writes day, night and symbol; the constructor below reads them back in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            dest.writeString(night);
            dest.writeString(temperatureSymbol);
        }

        protected TemperatureRange(Parcel in) {
            day = in.readString();
            night = in.readString();
            temperatureSymbol = in.readString();
        }

        public static final Creator<TemperatureRange> CREATOR = new Creator<TemperatureRange>() {
            @Override
            public TemperatureRange createFromParcel(Parcel in) {
                return new TemperatureRange(in);
            }

            @Override
            public TemperatureRange[] newArray(int size) {
                return new TemperatureRange[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Icon strings and a color, all kept as strings, bound to the short JSON keys "s" and "l" plus
     * "color". This is the only class in the tree with public setters.
     */
    public static class NotifyIcon implements Parcelable {
        @SerializedName("s")
        private String smallIcon;
        @SerializedName("l")
        private String bigIcon;
        @SerializedName("color")
        private String color;

        public String getSmallIcon() {
            return smallIcon;
        }

        /**
         * The setters let callers change the icon data after parsing, and the changes are parceled
         * along with the rest.
         */
        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public NotifyIcon() {
        }

        /**
         * Writes small icon, big icon, then color; the constructor below must read in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(smallIcon);
            dest.writeString(bigIcon);
            dest.writeString(color);
        }

        protected NotifyIcon(Parcel in) {
            smallIcon = in.readString();
            bigIcon = in.readString();
            color = in.readString();
        }

        public static final Creator<NotifyIcon> CREATOR = new Creator<NotifyIcon>() {
            @Override
            public NotifyIcon createFromParcel(Parcel in) {
                return new NotifyIcon(in);
            }

            @Override
            public NotifyIcon[] newArray(int size) {
                return new NotifyIcon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * Date-related strings for the current conditions, all plain text with no parsing or
     * validation.
     */
    public static class Date1 implements Parcelable {
        @SerializedName("month")
        private String month;
        @SerializedName("date")
        private String date;
        @SerializedName("day")
        private String day;
        @SerializedName("lunar")
        private String lunar;
        @SerializedName("tip")
        private String tip;

        public String getMonth() {
            return month;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getLunar() {
            return lunar;
        }

        public String getTip() {
            return tip;
        }

        public Date1() {
        }

        /**
         * Writes five strings in declaration order, which the constructor below reads back in the
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(month);
            dest.writeString(date);
            dest.writeString(day);
            dest.writeString(lunar);
            dest.writeString(tip);
        }

        protected Date1(Parcel in) {
            month = in.readString();
            date = in.readString();
            day = in.readString();
            lunar = in.readString();
            tip = in.readString();
        }

        public static final Creator<Date1> CREATOR = new Creator<Date1>() {
            @Override
            public Date1 createFromParcel(Parcel in) {
                return new Date1(in);
            }

            @Override
            public Date1[] newArray(int size) {
                return new Date1[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Current conditions. Its symbol field is the single source that the outer getters copy into
     * temperature ranges and hourly entries.
     */
    public static class Real implements Parcelable {
        @SerializedName("date")
        private Date1 date1;
        @SerializedName("weather_name")
        private String weatherName;
        @SerializedName("icon")
        private String icon;
        @SerializedName("bg_img")
        private String bgImage;
        @SerializedName("tip")
        private String tip;
        /**
         * Must be non-null for WeatherInfo.getReal() to stamp the symbol into it.
         */
        @SerializedName("temperature_range")
        private TemperatureRange temperatureRange;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("wind_name")
        private String windName;
        @SerializedName("wind_power_name")
        private String windPowerName;
        @SerializedName("humidity")
        private String humidity;
        @SerializedName("symbol")
        private String symbol;
        /**
         * The annotation must match the JSON key exactly as written; changing it stops Gson from
         * filling this field.
         */
        @SerializedName("notity_icon")
        private NotifyIcon notifyIcon;

        public NotifyIcon getNotifyIcon() {
            return notifyIcon;
        }

        public Date1 getDate1() {
            return date1;
        }

        public String getWeatherName() {
            return weatherName;
        }

        public String getIcon() {
            return icon;
        }

        public String getTip() {
            return tip;
        }

        public String getBgImage() {
            return bgImage;
        }

        public TemperatureRange getTemperatureRange() {
            return temperatureRange;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindName() {
            return windName;
        }

        public String getWindPowerName() {
            return windPowerName;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getSymbol() {
            return symbol;
        }

        public Real() {
        }

        /**
         * Mixes nested parcelables and strings, twelve fields in all. Any added field must go in
         * at the same position both here and in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(date1, flags);
            dest.writeString(weatherName);
            dest.writeString(icon);
            dest.writeString(bgImage);
            dest.writeString(tip);
            dest.writeParcelable(temperatureRange, flags);
            dest.writeString(temperature);
            dest.writeString(windName);
            dest.writeString(windPowerName);
            dest.writeString(humidity);
            dest.writeString(symbol);
            dest.writeParcelable(notifyIcon, flags);
        }

        /**
         * Reads back the twelve fields in the order that writeToParcel writes them, using each
         * nested class's loader for the parcelable ones.
         */
        protected Real(Parcel in) {
            date1 = in.readParcelable(Date1.class.getClassLoader());
            weatherName = in.readString();
            icon = in.readString();
            bgImage = in.readString();
            tip = in.readString();
            temperatureRange = in.readParcelable(TemperatureRange.class.getClassLoader());
            temperature = in.readString();
            windName = in.readString();
            windPowerName = in.readString();
            humidity = in.readString();
            symbol = in.readString();
            notifyIcon = in.readParcelable(NotifyIcon.class.getClassLoader());
        }

        public static final Creator<Real> CREATOR = new Creator<Real>() {
            @Override
            public Real createFromParcel(Parcel in) {
                return new Real(in);
            }

            @Override
            public Real[] newArray(int size) {
                return new Real[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One daily entry made of wind, day, night and air sub-objects plus a list of date strings.
     * The outer getter does not change these entries.
     */
    public static class Recent implements Parcelable {
        @SerializedName("wind")
        private WindBean wind;
        @SerializedName("day")
        private DayBean day;
        @SerializedName("night")
        private NightBean night;
        @SerializedName("air")
        private AirBean air;
        /**
         * Kept as a raw string list; the code does not interpret its length or format.
         */
        @SerializedName("date")
        private List<String> date;

        public List<String> getDate() {
            return date;
        }

        public WindBean getWind() {
            return wind;
        }

        public DayBean getDay() {
            return day;
        }

        public NightBean getNight() {
            return night;
        }

        public AirBean getAir() {
            return air;
        }

        public Recent() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(wind, flags);
            dest.writeParcelable(day, flags);
            dest.writeParcelable(night, flags);
            dest.writeParcelable(air, flags);
            // writeStringList pairs with createStringArrayList in the constructor, and a null list
            // comes back as null.
            dest.writeStringList(date);
        }

        protected Recent(Parcel in) {
            wind = in.readParcelable(WindBean.class.getClassLoader());
            day = in.readParcelable(DayBean.class.getClassLoader());
            night = in.readParcelable(NightBean.class.getClassLoader());
            air = in.readParcelable(AirBean.class.getClassLoader());
            date = in.createStringArrayList();
        }

        public static final Creator<Recent> CREATOR = new Creator<Recent>() {
            @Override
            public Recent createFromParcel(Parcel in) {
                return new Recent(in);
            }

            @Override
            public Recent[] newArray(int size) {
                return new Recent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Wind data for one day. The getters keep the underscore names, so callers must use these
         * exact method names.
         */
        public static class WindBean implements Parcelable {
            @SerializedName("wind_name")
            private String windName;
            @SerializedName("wind_power_name")
            private String windPowerName;

            public String getWind_name() {
                return windName;
            }

            public String getWind_power_name() {
                return windPowerName;
            }

            public WindBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(windName);
                dest.writeString(windPowerName);
            }

            protected WindBean(Parcel in) {
                windName = in.readString();
                windPowerName = in.readString();
            }

            public static final Creator<WindBean> CREATOR = new Creator<WindBean>() {
                @Override
                public WindBean createFromParcel(Parcel in) {
                    return new WindBean(in);
                }

                @Override
                public WindBean[] newArray(int size) {
                    return new WindBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Daytime forecast. It has the same three string fields, in the same parcel order, as
         * NightBean.
         */
        public static class DayBean implements Parcelable {
            @SerializedName("icon")
            private String icon;
            @SerializedName("weather_name")
            private String weatherName;
            @SerializedName("temperature")
            private String temperature;

            public String getIcon() {
                return icon;
            }

            public String getWeather_name() {
                return weatherName;
            }

            public String getTemperature() {
                return temperature;
            }

            public DayBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(icon);
                dest.writeString(weatherName);
                dest.writeString(temperature);
            }

            protected DayBean(Parcel in) {
                icon = in.readString();
                weatherName = in.readString();
                temperature = in.readString();
            }

            public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
                @Override
                public DayBean createFromParcel(Parcel in) {
                    return new DayBean(in);
                }

                @Override
                public DayBean[] newArray(int size) {
                    return new DayBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

        }

        /**
         * Nighttime counterpart to DayBean, with an identical layout and parcel order.
         */
        public static class NightBean implements Parcelable {
            @SerializedName("icon")
            private String icon;
            @SerializedName("weather_name")
            private String weatherName;
            @SerializedName("temperature")
            private String temperature;

            public String getIcon() {
                return icon;
            }

            public String getWeather_name() {
                return weatherName;
            }

            public String getTemperature() {
                return temperature;
            }

            public NightBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(icon);
                dest.writeString(weatherName);
                dest.writeString(temperature);
            }

            protected NightBean(Parcel in) {
                icon = in.readString();
                weatherName = in.readString();
                temperature = in.readString();
            }

            public static final Creator<NightBean> CREATOR = new Creator<NightBean>() {
                @Override
                public NightBean createFromParcel(Parcel in) {
                    return new NightBean(in);
                }

                @Override
                public NightBean[] newArray(int size) {
                    return new NightBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Air-quality entry whose icon getter can replace the parsed icon with an image chosen
         * from the tip text.
         */
        public static class AirBean implements Parcelable {
            @SerializedName("tip")
            private String tip;
            @SerializedName("icon")
            private String icon;

            public String getTip() {
                return tip;
            }

            /**
             * The result is computed on every call and never stored, so the parsed icon field and
             * the parceled data stay unchanged.
             */
            public String getIcon() {
                String img = icon;
                // A null or empty tip skips the mapping and returns the icon exactly as parsed.
                if(!TextUtils.isEmpty(tip)) {
                    // A fresh builder is made on each call, so only one file name is ever appended
                    // to the base path.
                    StringBuilder builder = new StringBuilder("http://203.0.113.10/image/weather/");
                    // The markers are tested in order and the first one contained in the tip wins.
                    // A tip that contains none of them falls through and returns the parsed icon.
                    if (tip.contains("优")) {
                        img = builder.append("excellent.png").toString();
                    } else if (tip.contains("良")) {
                        img = builder.append("good.png").toString();
                    } else if (tip.contains("轻度")) {
                        img = builder.append("mild.png").toString();
                    } else if (tip.contains("中度")) {
                        img = builder.append("moderate.png").toString();
                    } else if (tip.contains("重度")) {
                        img = builder.append("severe.png").toString();
                    }
                }
                return img;
            }

            public AirBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(tip);
                dest.writeString(icon);
            }

            protected AirBean(Parcel in) {
                tip = in.readString();
                icon = in.readString();
            }

            public static final Creator<AirBean> CREATOR = new Creator<AirBean>() {
                @Override
                public AirBean createFromParcel(Parcel in) {
                    return new AirBean(in);
                }

                @Override
                public AirBean[] newArray(int size) {
                    return new AirBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

        }
    }

    /**
     * One entry of the two-day list. Its range symbol is filled in by
     * WeatherInfo.getRecent2DaysList() when Real is present.
     */
    public static class Recent2Days implements Parcelable {
        @SerializedName("date")
        private List<String> date2;
        @SerializedName("icon")
        private String icon;
        @SerializedName("temperature_range")
        private TemperatureRange temperatureRange;
        @SerializedName("weather_name")
        private String weatherName;

        public List<String> getDate2() {
            return date2;
        }

        public String getIcon() {
            return icon;
        }

        public TemperatureRange getTemperatureRange() {
            return temperatureRange;
        }

        public String getWeatherName() {
            return weatherName;
        }

        public Recent2Days() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the date list, icon, range and weather name; the constructor below reads them
            // back in the same order.
            dest.writeStringList(date2);
            dest.writeString(icon);
            dest.writeParcelable(temperatureRange, flags);
            dest.writeString(weatherName);
        }

        protected Recent2Days(Parcel in) {
            date2 = in.createStringArrayList();
            icon = in.readString();
            temperatureRange = in.readParcelable(TemperatureRange.class.getClassLoader());
            weatherName = in.readString();
        }

        public static final Creator<Recent2Days> CREATOR = new Creator<Recent2Days>() {
            @Override
            public Recent2Days createFromParcel(Parcel in) {
                return new Recent2Days(in);
            }

            @Override
            public Recent2Days[] newArray(int size) {
                return new Recent2Days[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One hourly entry. Its symbol comes from the JSON and is then overwritten by
     * WeatherInfo.getRecentHourList().
     */
    public static class RecentHour implements Parcelable {
        @SerializedName("time")
        private String time;
        @SerializedName("icon")
        private String icon;
        @SerializedName("weather_name")
        private String weatherName;
        @SerializedName("temperature")
        private String temperature;
        @SerializedName("wind_name")
        private String windName;
        @SerializedName("wind_speed")
        private String windSpeed;
        /**
         * Left out of the parcel on both sides, so it is null after unparceling until the outer
         * getter refills it.
         */
        @SerializedName("symbol")
        private String symbol;

        public String getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }

        public String getWeatherName() {
            return weatherName;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindName() {
            return windName;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getSymbol() {
            return symbol;
        }

        public RecentHour() {
        }

        /**
         * Writes six strings and leaves out symbol; the constructor reads exactly these six in the
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
            dest.writeString(icon);
            dest.writeString(weatherName);
            dest.writeString(temperature);
            dest.writeString(windName);
            dest.writeString(windSpeed);
        }

        /**
         * Reads time, icon, weather name, temperature, wind name and wind speed, matching
         * writeToParcel one for one.
         */
        protected RecentHour(Parcel in) {
            time = in.readString();
            icon = in.readString();
            weatherName = in.readString();
            temperature = in.readString();
            windName = in.readString();
            windSpeed = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild the hourly list
         * item by item.
         */
        public static final Creator<RecentHour> CREATOR = new Creator<RecentHour>() {
            @Override
            public RecentHour createFromParcel(Parcel in) {
                return new RecentHour(in);
            }

            @Override
            public RecentHour[] newArray(int size) {
                return new RecentHour[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
