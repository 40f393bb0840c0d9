package Network;

import dalterix.firststar.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utilities.FirstStarApplication;

/**
 * The Retrofit client of the app's server: the backend_url setting followed by api/ and the API
 * version, v2 unless another is given.
 */
public class RetroAdapter {

    private final Retrofit retrofit;

    public RetroAdapter() {
        this("v2");
    }

    public RetroAdapter(String version) {
        retrofit = new Retrofit.Builder()
                .baseUrl(FirstStarApplication.applicationContext.getString(R.string.backend_url) + "api/" + version + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public RetroInterface getTService() {
        // Each call creates a new service proxy over the same client and converter.
        return retrofit.create(RetroInterface.class);
    }

    public Retrofit getRetrofitClient() {
        return retrofit;
    }
}
