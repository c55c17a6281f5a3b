package com.obvitro.upsalon.salon.weather;

import java.util.List;

/*
 * Gson model of a daily forecast response.
 */
public class WeeklyWeather {
	/**
	 * One entry per forecast day, up to the 7 requested; dt is Unix time in seconds.
	 */
	public List<WeatherInfo> list;

	public class WeatherInfo {
		public int dt;
		public List<Weather> weather;
	}

	public class Weather {
		public String icon;
		public String description;
	}

}
