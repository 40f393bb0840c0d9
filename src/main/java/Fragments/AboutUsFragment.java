package Fragments;

import Model.BaseModel;
import Model.ReceiveAboutUsModel;
import Model.ReceiveSocialLink;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dalterix.firststar.ContainerActivity;
import dalterix.firststar.LoginActivity;
import dalterix.firststar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialog.DialogHandler;
import ui.CustomDialog.DialogProgress;
import ui.DPTextView;
import ui.SwipeLeftLayout;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

/**
 * The listener interface lets DialogHandler report the chosen dialog button back to this fragment,
 * which closes the retry loop in getConfigurationFromServer.
 */
public class AboutUsFragment extends Fragment implements DialogHandler.setOnDialogConfirmCancelChangeListener {
   /**
    * Fragments need a public no-argument constructor so the framework can recreate them.
    */
   public AboutUsFragment() {
      //Empty Constructor
   }

   /**
    * These fields are package-private because AboutUsFragment_ViewBinding assigns them directly
    * when ButterKnife.bind runs.
    */
   @BindView(R.id.about_us_txt_phone_number) DPTextView txtPhoneNumber;
   @BindView(R.id.tv_about_version) DPTextView txtVersion;
   @BindView(R.id.tv_dade) DPTextView tv_dade;
   @BindView(R.id.about_us_txt_web_site) TextView txtWebSite;
   @BindView(R.id.rl_dade) RelativeLayout rl_dade;
   @BindView(R.id.ll_about_parent) LinearLayout ll_parent;
   @BindView(R.id.about_us_txt_copy_right) DPTextView txtCopyRight;

   @BindView(R.id.sll_back) SwipeLeftLayout sll_back;

   /**
    * The progress dialog is created only while this field is null and is set back to null after it
    * is dismissed, so overlapping fetches do not stack dialogs.
    */
   DialogProgress dialogProgress;

   /**
    * Each fragment instance builds its own adapter at field initialisation, and the service it
    * returns is used only for get_about_us_info.
    */
   RetroAdapter retroAdapter = new RetroAdapter();
   RetroInterface retroInterface = retroAdapter.getTService();

   public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

      final View rootView = inflater.inflate(R.layout.activity_about_us, container, false);
      // Binding has to come before any bound field is used below.
      ButterKnife.bind(this,rootView);

      //handling back system with  swipe gesture
      sll_back.setCallback(new SwipeLeftLayout.Callback() {
         @Override
         public void onPullStart() {
         }

         @Override
         public void onPull(float progress) {
         }

         @Override
         public void onPullCancel() {
         }

         // Only a completed pull acts; start, progress and cancel are deliberately empty. The cast
         // assumes the host is a ContainerActivity.
         @Override
         public void onPullComplete() {
            ((ContainerActivity) getActivity()).onBackPressed();
         }
      });

      PackageInfo pInfo = null;
      try {
         // Flags 0 ask for basic package data only, which is enough because only versionName is
         // read.
         pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      Typeface iranSans = Typeface.createFromAsset(getActivity().getAssets(), "IRAN Sans_0.ttf");
      Typeface farajFont = Typeface.createFromAsset(getActivity().getAssets(), "Mj_Faraj_ufont.ir.ttf");
      // farajFontCopy is loaded from the same asset as farajFont and is never applied.
      Typeface farajFontCopy = Typeface.createFromAsset(getActivity().getAssets(), "Mj_Faraj_ufont.ir.ttf");

      //setting font for text
      txtWebSite.setTypeface(iranSans);
      txtPhoneNumber.setTypeface(farajFont);

      //seting app version
      txtVersion.setText( pInfo.versionName.toString());
      // It is final so the click listeners below can capture it.
      final ReceiveAboutUsModel currentAboutUs;
      // The about data comes from the static configuration model loaded earlier, so this screen
      // shows whatever that model held.
      currentAboutUs =FirstStarApplication.configurationResponseDataModel.getConfiguration().getAbout_us();
      txtCopyRight.setText(currentAboutUs.getCopy_right());
      txtPhoneNumber.setText(currentAboutUs.getPhone());
      txtWebSite.setText(currentAboutUs.getSite());
      // rl_dade and tv_dade both open the same fixed web page through ACTION_VIEW.
      rl_dade.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.studio-vendor.example/fa/"));
            startActivity(i);
         }
      });
      txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
         // needed. A phone value of 021123 becomes tel:021123.
         Intent intent = new Intent(Intent.ACTION_DIAL);
         intent.setData(Uri.parse("tel:"+currentAboutUs.getPhone()));
            startActivity(intent);
         }
      });
      txtWebSite.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            String url = currentAboutUs.getSite();
            Intent i = new Intent(Intent.ACTION_VIEW);
            // A site without a scheme, such as a bare domain, is opened as http so a browser
            // takes it.
            if (!url.matches("(?i)https?://.*")) url = "http://" + url;
            i.setData(Uri.parse(url));
            startActivity(i);
         }
      });
      tv_dade.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.studio-vendor.example/fa/"));
            startActivity(i);
         }
      });
      // Cells are appended to ll_parent after whatever the layout already holds.
      setSocialLinks(currentAboutUs.getSocial_links());
      return rootView;
   }

   /**
    * The request sends the api token from FirstStarApplication inside a BaseModel and runs
    * asynchronously. Its results arrive in the callbacks below.
    */
   public void getConfigurationFromServer() {
      final BaseModel baseModel = new BaseModel();
      baseModel.api_token = FirstStarApplication.apiToken;
      if (dialogProgress == null) {
         dialogProgress = new DialogProgress(getActivity());
         dialogProgress.show();
      }
      Call<ReceiveAboutUsModel> call = retroInterface.get_about_us_info(baseModel);
      call.enqueue(new Callback<ReceiveAboutUsModel>() {
         @Override
         public void onResponse(Call<ReceiveAboutUsModel> call, Response<ReceiveAboutUsModel> response) {
            // isSuccessful covers only HTTP 2xx. The body status is checked separately, so a 2xx
            // reply whose status is not "success" still leads to the retry dialog.
            if (response.isSuccessful()) {
               // The dialog is dismissed on every answer and on failure, so the next retry
               // shows a new one.
               if (dialogProgress.isShowing()) {
                  dialogProgress.dismiss();
                  dialogProgress = null;
               }
               if (response.body().getStatus().equals("success")) {
                  final ReceiveAboutUsModel currentAboutUs;
                  currentAboutUs =response.body();
                  txtCopyRight.setText(currentAboutUs.getCopy_right());
                  txtPhoneNumber.setText(currentAboutUs.getPhone());
                  txtWebSite.setText(currentAboutUs.getSite());
                  setSocialLinks(response.body().getSocial_links());
               } else {
                  // Dialog kind 1 is shown with this fragment as its listener. Confirming it
                  // reaches OnDialogConfirmCancelChangeListener, which fetches again when it
                  // receives kind 0.
                  DialogHandler.getInstance(getActivity()).dialog(
                      getResources().getString(R.string.discconet), getResources().getString(R.string.internet_check),
                      "تلاش مجدد", "خروج", 1, false, null, AboutUsFragment.this);
               }
            } else {
               // The try block absorbs errors from dialogs and resources, such as getResources
               // throwing once the fragment is detached.
               try {
                  if (dialogProgress.isShowing()) {
                     dialogProgress.dismiss();
                     dialogProgress = null;
                  }
                  // On a 401 the stored token is cleared to an empty string and LoginActivity is
                  // opened. A 404 or 500 shows a message dialog, and any other code only closes
                  // the progress dialog.
                  if (response.code() == 401) {
                     PreferencesHelper.getInstance().updateApiToken("");
                     Intent intent = new Intent(FirstStarApplication.currentActivity, LoginActivity.class);
                     startActivity(intent);
                  } else if (response.code() == 404) {
                     DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "",
                         getResources().getString(R.string.confirmation), 1, false);
                  } else if (response.code() == 500) {
                     DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.server_error), "",
                         getResources().getString(R.string.confirmation), 1, false);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         @Override
         public void onFailure(Call<ReceiveAboutUsModel> call, Throwable t) {
            try {
               if (dialogProgress.isShowing()) {
                  dialogProgress.dismiss();
                  dialogProgress = null;
               }
               DialogHandler.getInstance(getActivity()).dialogMessage(null, getResources().getString(R.string.error), "",
                   getResources().getString(R.string.confirmation), 1, false);
            } catch (Exception ignore) {
            }
         }
      });
   }
   /**
    * For each link a cell is inflated and its image is loaded with Picasso while the GIF loader is
    * visible. The loader is hidden on success and on error, and an error also shows a placeholder.
    * An empty list adds nothing.
    */
   private void setSocialLinks(ArrayList<ReceiveSocialLink> socialLinks){
      for (final ReceiveSocialLink socialLink: socialLinks) {
         // Inflating with a null parent means the root's layout_ attributes are not applied until
         // addView.
         View cell = getActivity().getLayoutInflater().inflate(R.layout.about_social_cell, null);
         final GifImageView avl = (GifImageView) cell.findViewById(R.id.avl_about_cell);
         final CircleImageView civ=(CircleImageView)cell.findViewById(R.id.img_about_cell);
              // The link is stored as the view's tag so the click handler can read it from
              // whichever view was tapped.
              civ.setTag(socialLink.link);
         // The image path is joined directly to the host, so socialLink.image must begin with "/".
         Picasso.with(FirstStarApplication.currentActivity)
             .load("https://media-host.example" + socialLink.image)
             .into(civ, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                   avl.setVisibility(GifImageView.INVISIBLE);
                }

                @Override
                public void onError() {
                   civ.setImageResource(R.drawable.placeholder_image);
                   avl.setVisibility(GifImageView.INVISIBLE);
                }
             });
         civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setData(Uri.parse(v.getTag().toString()));
               startActivity(i);
            }
         });

              // Existing cells are never removed, so each call adds another full set of cells.
              ll_parent.addView(cell);
         }
      }

   @Override
   public void OnDialogConfirmCancelChangeListener(int kind) {
      // Only kind 0 triggers a new fetch; every other kind is ignored.
      if (kind == 0) {
         getConfigurationFromServer();
      }
   }
}
