package dalterix.firststar;

import Adapter.QuickAccessSelectedItemsListAdapter;

import Model.TargetModel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;

import ui.DPTextView;
import ui.rippleView.RippleView;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * The user's quick-access services. The add button opens QuickAccessListAddItemsActivity; what is
 * ticked there becomes this list when the user comes back. A long press removes an entry, and a
 * tap opens its service in the container activity. The list is stored under "quick" in the
 * preferences, where PreferencesHelper.getQuick reads it.
 */
public class QuickAccessViewSelectedItemsActivity extends MainMenuActivity {
    private ListView listView;
    private DPTextView txtEmpty;
    private ArrayList<TargetModel> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell's setContentView looks up the guide by the current activity's name.
        FirstStarApplication.currentActivity = this;
        setContentView(R.layout.activity_quick_access_view_selected_items);
        setToolbarTitle("دسترسی سریع");
        // The list adapter inflates its rows through the shared inflater.
        if (FirstStarApplication.inflater == null)
            FirstStarApplication.inflater = getLayoutInflater();
        listView = (ListView) findViewById(R.id.quick_selected_lst);
        txtEmpty = (DPTextView) findViewById(R.id.quick_selected_txt_empty);
        ((RippleView) findViewById(R.id.quick_selected_btn_add)).setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                startActivity(new Intent(QuickAccessViewSelectedItemsActivity.this, QuickAccessListAddItemsActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        FirstStarApplication.currentActivity = this;
        // Back from the add screen: the services ticked there are the new list. The targets are
        // used once, so a later return does not bring back entries removed here.
        if (FirstStarApplication.listOfTargets != null && !FirstStarApplication.listOfTargets.isEmpty()) {
            // Only ticked targets are kept, in the order the add screen listed them. If none is
            // ticked the list is empty, and that empty list is saved as well.
            items = new ArrayList<>();
            for (TargetModel target : FirstStarApplication.listOfTargets) {
                if (target.isSelected)
                    items.add(target);
            }
            FirstStarApplication.listOfTargets = null;
            // Saved at once, so a later resume with no new targets reads the same list back
            // through getQuick.
            saveItems();
        } else {
            // showItems calls isEmpty on items, so items must be a list here, not null.
            items = PreferencesHelper.getInstance().getQuick();
        }
        showItems();
    }

    /**
     * commit writes synchronously. An empty list is stored as "[]".
     */
    private void saveItems() {
        getSharedPreferences(PreferencesHelper.PREFS_NAME, 0).edit().putString("quick", new Gson().toJson(items)).commit();
    }

    private void showItems() {
        // A new adapter is built on every call, so the rows always match items.
        listView.setAdapter(new QuickAccessSelectedItemsListAdapter(items, this));
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the target's service in the container activity: code "0" the internet packages, "1"
     * and "2" the bills, any other code a SIM charge. The container is brought back to the front
     * (or started) and switches to the service as soon as it is resumed.
     */
    public void onItemsClick(TargetModel model) {
        // Putting the constant first in equals lets a null code fall through to the SIM charge.
        final int service;
        if ("0".equals(model.code))
            service = ContainerActivity.INTERNET_FRAGMENT;
        else if ("1".equals(model.code) || "2".equals(model.code))
            service = ContainerActivity.PAY_BILL_FRAGMENT;
        else
            service = ContainerActivity.CHARGSIM_FRAGMENT;
        final Application application = getApplication();
        // Registered before startActivity so the container's next resume is caught.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof ContainerActivity) {
                    // Unregistered on the first container resume, so each tap switches only once.
                    application.unregisterActivityLifecycleCallbacks(this);
                    ((ContainerActivity) activity).switchFragments(service);
                    // The bill screen starts from an empty bill list and bundle, as the home icon hands it.
                    if (service == ContainerActivity.PAY_BILL_FRAGMENT) {
                        FirstStarApplication._allBills = new ArrayList<>();
                        ((ContainerActivity) activity).bundle = new Bundle();
                        ((ContainerActivity) activity).bundle.putString("data", "");
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // CLEAR_TOP with SINGLE_TOP reuses a container already in the task and closes what lies
        // above it, instead of stacking a new one.
        startActivity(new Intent(this, ContainerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void onTargetRemovedFromList(TargetModel model) {
        // ArrayList.remove drops only the first entry equal to model. If there is none, the list
        // stays as it was.
        items.remove(model);
        saveItems();
        showItems();
    }
}
