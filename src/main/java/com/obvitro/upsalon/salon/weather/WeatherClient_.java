/*
 * Implements WeatherClient directly over a Spring RestTemplate. The constructor fixes the root
 * address and adds a Gson converter. reqLocationWeather() then sends a GET with a JSON Accept
 * header, fills the location into the query template and returns the decoded WeeklyWeather body.
 */
package com.obvitro.upsalon.salon.weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class WeatherClient_ implements WeatherClient {
	private RestTemplate restTemplate;
	private String rootUrl;
	private RestErrorHandler restErrorHandler;

	public WeatherClient_() {
		rootUrl = "http://api.openweathermap.org/data/2.5";
		restTemplate = new RestTemplate();
		{
			GsonHttpMessageConverter messageConverter = new GsonHttpMessageConverter();
			// Gson is added to the template's converters so that JSON bodies can be read into
			// WeeklyWeather.
			restTemplate.getMessageConverters().add(messageConverter);
		}
	}

	public WeeklyWeather reqLocationWeather(final String location) {
		HttpHeaders httpHeaders_ = new HttpHeaders();
		{
			List<MediaType> acceptableMediaTypes_ = new ArrayList<MediaType>();
			MediaType mediaType_ = MediaType.parseMediaType(MediaType.APPLICATION_JSON_VALUE);
			acceptableMediaTypes_.add(mediaType_);
			httpHeaders_.setAccept(acceptableMediaTypes_);
		}
		HttpEntity<Object> request_ = new HttpEntity<Object>(httpHeaders_);
		Map<String, Object> urlVariables_ = new HashMap<String, Object>();
		// The location is passed as a URI template variable, so RestTemplate encodes it; for
		// example, "New York" fills q= with its space encoded.
		urlVariables_.put("location", location);
		WeeklyWeather result_ = null;
		try {
			ResponseEntity<WeeklyWeather> responseEntity_ = restTemplate.exchange(
					rootUrl + "/forecast/daily?q={location}&units=metric&cnt=7&mode=json",
					HttpMethod.GET, request_,
					WeeklyWeather.class, urlVariables_);
			result_ = responseEntity_.getBody();
		} catch (RestClientException e) {
			// Without an error handler the failure propagates to the caller; with one, the handler
			// is told and null is returned.
			if (restErrorHandler == null) {
				throw (e);
			}
			restErrorHandler.onRestClientExceptionThrown(e);
		}
		return result_;
	}

}
