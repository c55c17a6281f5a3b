/*
 * Models a current weather reply for Gson; of the nested types, only Weather is reached from a
 * field, through the weather list.
 */
package com.obvitro.upsalon.salon.weather;

import java.util.ArrayList;
import java.util.List;

/*
 * Gson model of a current weather response.
 */
public class NowWeather {

	/**
	 * Starts as an empty list, so a reply without a weather array leaves it empty rather than
	 * null.
	 */
	public List<Weather> weather = new ArrayList<Weather>();

	public class Coord {
		public float lon;
		public float lat;
	}

	public class Weather {
		public int id;
		public String main;
		public String description;
		public String icon;
	}

	public class Main {
		public float temp;
		public int pressure;
		public int humidity;
		public float temp_min;
		public float temp_max;
	}

	public class Wind {
		public float speed;
		public float deg;
	}

	public class Clouds {
		public int all;
	}

	public class Sys {
		public String country;
		public float message;
		public int sunrise;
		public int sunset;
	}

}
