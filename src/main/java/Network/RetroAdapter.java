package Network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import dalterix.firststar.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utilities.FirstStarApplication;

/**
 * The Retrofit client of the app's server: the backend_url setting followed by api/ and the API
 * version, v2 unless another is given. Screens and the SMS receiver ask for the service while
 * their fields are set, which may come before the application has its context (a test host makes
 * manifest receivers before the application's onCreate), so the client is built at the first call.
 */
public class RetroAdapter {

    private final String version;
    private Retrofit retrofit;

    public RetroAdapter() {
        this("v2");
    }

    public RetroAdapter(String version) {
        this.version = version;
    }

    public RetroInterface getTService() {
        return (RetroInterface) Proxy.newProxyInstance(RetroInterface.class.getClassLoader(), new Class<?>[]{RetroInterface.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(getRetrofitClient().create(RetroInterface.class), args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    public synchronized Retrofit getRetrofitClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(FirstStarApplication.applicationContext.getString(R.string.backend_url) + "api/" + version + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
