/*
 * Wraps a given Gson in Retrofit's Gson converter factory, so requests and responses follow that
 * Gson's settings.
 */
package app.network.converter;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactories {

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
