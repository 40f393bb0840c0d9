/*
 * Turns the error body of a Retrofit response into an ErrorModel through the body converter of a
 * newly built RetroAdapter's Retrofit client; if conversion throws IOException, an empty
 * ErrorModel comes back instead.
 */
package utilities;

import Model.ErrorModel;

import Network.RetroAdapter;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {
    public static ErrorModel parseError(Response<?> response) {
        RetroAdapter retroAdapter = new RetroAdapter();
        Converter<ResponseBody, ErrorModel> converter =
                retroAdapter.getRetrofitClient()
                        .responseBodyConverter(ErrorModel.class, new Annotation[0]);
        ErrorModel error;
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new ErrorModel();
        }
        return error;
    }
}
