/*
 * Shows terms-of-use text fetched from the server and records the user's acceptance. onCreate
 * shows a progress dialog, hides the lower bar when acceptance was already saved, and then either
 * requests the text or, when offline, opens a retry dialog. getData fills the text view or shows
 * an error, and the dialog callback runs getData again. Accepting saves the welcome flag and
 * closes the screen, while exiting, or pressing back while the bar is visible, sets the shared
 * exit flag first.
 */
package dalterix.firststar;

import Model.ReceiveUsualResponseDataModel;
import Model.UsualDataModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DpJustifyTextView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * Implements the confirm/cancel listener so the offline and failure dialogs can trigger getData
 * again.
 */
public class TermOfUseActivity extends MainMenuActivity implements DialogHandler.setOnDialogConfirmCancelChangeListener {

    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    @BindView(R.id.ly_accept)
    LinearLayout ll_accept;
    @BindView(R.id.ly_exit)
    LinearLayout ll_exit;
    /**
     * onBackPressed and onCreate both key on ll_down's visibility.
     */
    @BindView(R.id.ll_terms_down)
    LinearLayout ll_down;
    @BindView(R.id.txt_terms_body)
    DpJustifyTextView txt_body;


    DialogProgress dialogProgress;

    @Override
    public void onBackPressed() {
        // The bar is visible only when no acceptance was saved at startup, so leaving from that
        // state sets FirstStarApplication.isExit before the normal back handling closes the
        // screen.
        if(ll_down.getVisibility() != View.GONE)
            FirstStarApplication.isExit = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstStarApplication.currentActivity = TermOfUseActivity.this;
        setContentView(R.layout.activity_term_of_use);
        ButterKnife.bind(this);
        dialogProgress = new DialogProgress(TermOfUseActivity.this);
        // The progress dialog stays open until a response or failure arrives. In the offline
        // branch it stays behind the retry dialog.
        dialogProgress.show();
        // When acceptance was saved earlier, hiding the bar means a later visit only displays the
        // terms.
        if (PreferencesHelper.getInstance().getWelcome()) {
            ll_down.setVisibility(View.GONE);
        }
        if (FirstStarApplication.isNetworkAvailable()) {
            getData();
        } else {

            DialogHandler.getInstance(TermOfUseActivity.this).dialog(getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check), "تلاش مجدد", "خروج", 1, false, null, TermOfUseActivity.this);

        }

        // Acceptance is saved before finishing, so on later visits the bar starts hidden.
        ll_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesHelper.getInstance().addWelcome(true);
                finish();
            }
        });

        ll_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so exit and back share the same isExit rule.
                onBackPressed();
            }
        });

    }


    private void getData() {

        // The request carries the token, the platform string and the current SIM number from
        // shared state.
        Call<ReceiveUsualResponseDataModel> call = retroInterface.getTerms(new UsualDataModel(FirstStarApplication.apiToken
                , "android", FirstStarApplication.mySimNumber));

        call.enqueue(new Callback<ReceiveUsualResponseDataModel>() {
            @Override
            public void onResponse(Call<ReceiveUsualResponseDataModel> call, Response<ReceiveUsualResponseDataModel> response) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                dialogProgress.dismiss();
                // A non-2xx response has no body.
                if (!response.isSuccessful()) {
                    DialogHandler.getInstance(TermOfUseActivity.this).dialogMessage(null, "خطا", getResources().getString(R.string.server_error), getResources().getString(R.string.confirmation), 1, false);
                } else if (response.body().getStatus().equals("success")) {
                    // Only a status of exactly success fills the text; any other status shows the
                    // server's own message in a single-button error dialog.
                    txt_body.setText(response.body().getText());
                } else {
                    DialogHandler.getInstance(TermOfUseActivity.this).dialogMessage(null, "خطا", response.body().getMessage(), getResources().getString(R.string.confirmation), 1, false);
                }
            }

            @Override
            public void onFailure(Call<ReceiveUsualResponseDataModel> call, Throwable t) {
                // A transport failure closes the progress dialog and opens the retry dialog, whose
                // callback reaches the listener below.
                dialogProgress.dismiss();
                DialogHandler.getInstance(TermOfUseActivity.this).dialog(getResources().getString(R.string.error), getResources().getString(R.string.server_error), "تلاش مجدد", "خروج", 1, false, null, TermOfUseActivity.this);
            }
        });


    }

    @Override
    public void OnDialogConfirmCancelChangeListener(int kind) {

        // Only kind 0 starts a new request; any other kind is ignored here.
        if (kind == 0)
            getData();
    }
}
