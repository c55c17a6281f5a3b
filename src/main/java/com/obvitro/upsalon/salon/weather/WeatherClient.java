/*
 * Declares the weather service call as an AndroidAnnotations REST interface: one GET of a
 * seven-day daily forecast in metric units for the named location, read as JSON and converted by
 * Gson into WeeklyWeather.
 */
package com.obvitro.upsalon.salon.weather;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

@Rest(rootUrl = "http://api.openweathermap.org/data/2.5", converters = {GsonHttpMessageConverter.class})
public interface WeatherClient {

	/*
	 * 주간기상예보
	 */
	@Get("/forecast/daily?q={location}&units=metric&cnt=7&mode=json")
	@Accept(MediaType.APPLICATION_JSON_VALUE)
	WeeklyWeather reqLocationWeather(String location);
}
