/*
 * A phone-number input row: an editable number field, a clear button, and three ripple buttons
 * that fill the field with the device's own number or ask the listener to pick a number from
 * favorites or contacts. Edits run through checkMobileNumber, which lights the my-number icon and
 * blocks reusing it when the text equals FirstStarApplication.mySimNumber. The two-argument
 * constructor also tracks which source icon is active (currentImageView) and which was active
 * before (lastImageView), and numberIsNull uses that pair to restore icons. Every callback goes to
 * the optional OnMobileInputActionListener, and each call is skipped when none is set.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dalterix.firststar.R;

import ui.rippleView.RippleView;

import utilities.FirstStarApplication;

public class MobileInputControllerView extends LinearLayout {

    /**
     * Optional receiver of every event this view raises; each call site checks it for null first.
     */
    private OnMobileInputActionListener listener = null;
    public DPEditText mobileNumberEditor;
    public ImageView imgMyNumber;
    private final RippleView rippleMyNumber;
    private final RippleView rippleChooseFromFavorites;
    private final RippleView rippleChooseFromContacts;
    private final ImageView imgChooseFromFavorites;
    private final ImageView imgChooseFromContacts;
    private final ImageView imgClearMobielNumber;
    private final ImageView iv_divider;

    /**
     * True until any ripple button completes in the two-argument constructor; while true,
     * checkMobileNumber may mark the my-number icon current and numberIsNull does nothing.
     */
    private boolean startWorking = true;
    /**
     * Icon of the source that was active before currentImageView; numberIsNull switches back to
     * it.
     */
    private ImageView lastImageView = null;
    /**
     * Icon of the source (my number, favorites or contacts) currently shown as active, or null
     * after the field is cleared.
     */
    private ImageView currentImageView = null;

    /**
     * False while the field already holds the device's own number, so tapping the my-number button
     * again does nothing; recomputed on every checkMobileNumber call.
     */
    private boolean canUseMyNumber = true;

    /**
     * While true, the next text change does not notify
     * {@link OnMobileInputActionListener#onMobileNumberChanging(String)} and the flag is reset.
     */
    private boolean disableOnMobileNumberChanging = false;

    public interface OnMobileInputActionListener{

        void onMobileNumberChanged(String newMobileNumber);

        void onMobileNumberChanging(String changingMobileNumber);

        void onRequestForAddToFavorites(String mobileNumber);

        void onRequestForChooseFromContacts();

        void onRequestForChooseFromFavorites();

        void onFocusChanged(boolean isFocused);
    }

    /**
     * Full-featured constructor: besides wiring the buttons, it tags the three source icons and
     * keeps currentImageView and lastImageView in step with the ripple taps.
     */
    public MobileInputControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("WrongViewCast") View customParentView = FirstStarApplication.inflater.from(getContext()).inflate(R.layout.mobile_controller_layout, null);
        mobileNumberEditor = (DPEditText) customParentView.findViewById(R.id.net_pack_phone_number);
        imgClearMobielNumber = (ImageView) customParentView.findViewById(R.id.net_pack_img_delete);
        rippleMyNumber = (RippleView) customParentView.findViewById(R.id.net_pack_img_sim);
        rippleChooseFromFavorites = (RippleView) customParentView.findViewById(R.id.net_pack_img_favorite);
        rippleChooseFromContacts = (RippleView) customParentView.findViewById(R.id.net_pack_img_contact);
        imgMyNumber = (ImageView) customParentView.findViewById(R.id.net_img_my_sim);
        imgChooseFromFavorites = (ImageView) customParentView.findViewById(R.id.net_img_favorite);
        iv_divider = (ImageView) customParentView.findViewById(R.id.net_pack_img_divider);
        imgChooseFromContacts = (ImageView) customParentView.findViewById(R.id.net_img_contact);
        // These tags 1, 2 and 3 are the values numberIsNull switches on to choose which icon image
        // to restore.
        imgMyNumber.setTag(1);
        imgChooseFromFavorites.setTag(2);
        imgChooseFromContacts.setTag(3);

        rippleMyNumber.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (canUseMyNumber) {
                    startWorking = false;
                    imgMyNumber.setImageResource(R.drawable.khodam_active);
                    imgChooseFromContacts.setImageResource(R.drawable.contact);
                    imgChooseFromFavorites.setImageResource(R.drawable.favorite);

                    // Moving to this source from another one: the previous icon becomes last and
                    // this one becomes current. Example: current is favorites, so last becomes
                    // favorites and current becomes my number. If current is already this icon,
                    // last is set equal to it; if current is null, last becomes null and the block
                    // below makes this icon current.
                    if (currentImageView != null && currentImageView.getId() != R.id.net_img_my_sim) {
                        lastImageView = currentImageView;
                    }
                    if (currentImageView != null && currentImageView.getId() != R.id.net_img_my_sim) {
                        currentImageView = imgMyNumber;
                    } else {
                        lastImageView = currentImageView;
                    }
                    if (currentImageView == null) {
                        currentImageView = imgMyNumber;
                    }
                    setMyNumber();
                }
            }
        });


        // The listener is optional here as everywhere in this view: focus and clicks only tell it
        // when one is set.
        mobileNumberEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_divider.setImageResource(R.drawable.divider_select);
                    if (listener != null) listener.onFocusChanged(true);
                } else {
                    iv_divider.setImageResource(R.drawable.divider_unselect);
                    hideKeyboard(mobileNumberEditor);
                    if (listener != null) listener.onFocusChanged(false);
                }

            }
        });
        mobileNumberEditor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_divider.setImageResource(R.drawable.divider_select);
                if (listener != null) listener.onFocusChanged(true);
            }
        });
        rippleChooseFromFavorites.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                startWorking = false;
                imgMyNumber.setImageResource(R.drawable.khodam);
                imgChooseFromContacts.setImageResource(R.drawable.contact);
                imgChooseFromFavorites.setImageResource(R.drawable.favorite_active);
                if (currentImageView != null && currentImageView.getId() != R.id.net_img_favorite) {
                    lastImageView = currentImageView;
                }
                if (currentImageView != null && currentImageView.getId() != R.id.net_img_favorite) {
                    currentImageView = imgChooseFromFavorites;
                } else {
                    lastImageView = currentImageView;
                }
                if (currentImageView == null) {
                    currentImageView = imgChooseFromFavorites;
                }
                chooseFromFavorites();
            }
        });
        rippleChooseFromContacts.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                startWorking = false;
                imgMyNumber.setImageResource(R.drawable.khodam);
                imgChooseFromContacts.setImageResource(R.drawable.contact_active);
                imgChooseFromFavorites.setImageResource(R.drawable.favorite);
                if (currentImageView != null && currentImageView.getId() != R.id.net_img_contact) {
                    lastImageView = currentImageView;
                }
                if (currentImageView != null && currentImageView.getId() != R.id.net_img_contact) {
                    currentImageView = imgChooseFromContacts;
                } else {
                    lastImageView = currentImageView;
                }
                if (currentImageView == null) {
                    currentImageView = imgChooseFromContacts;
                }
                chooseFromContacts();
            }
        });

        // Clearing resets the field, all three icons and the current and last source tracking.
        imgClearMobielNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearMobileEntered();
            }
        });

        // Registered last, after every view reference it touches has been assigned.
        mobileNumberEditor.addTextChangedListener(onTypeListener);
        addView(customParentView);
    }




    /**
     * Lighter constructor: the ripple buttons only trigger their actions with no icon tracking, no
     * tags are set, and its text watcher leaves the divider and focus callbacks alone.
     */
    public MobileInputControllerView(Context context) {
        super(context);

        @SuppressLint("WrongViewCast") View customParentView = FirstStarApplication.inflater.from(getContext()).inflate(R.layout.mobile_controller_layout, null);

        mobileNumberEditor = (DPEditText) customParentView.findViewById(R.id.net_pack_phone_number);
        imgClearMobielNumber = (ImageView) customParentView.findViewById(R.id.net_pack_img_delete);
        iv_divider = (ImageView) customParentView.findViewById(R.id.net_pack_img_divider);
        rippleMyNumber = (RippleView) customParentView.findViewById(R.id.net_pack_img_sim);
        rippleChooseFromFavorites = (RippleView) customParentView.findViewById(R.id.net_pack_img_favorite);
        rippleChooseFromContacts = (RippleView) customParentView.findViewById(R.id.net_pack_img_contact);
        imgMyNumber = (ImageView) customParentView.findViewById(R.id.net_img_my_sim);
        imgChooseFromFavorites = (ImageView) customParentView.findViewById(R.id.net_img_favorite);
        imgChooseFromContacts = (ImageView) customParentView.findViewById(R.id.net_img_contact);

        rippleMyNumber.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (canUseMyNumber) {
                    setMyNumber();
                }
            }
        });
        rippleChooseFromFavorites.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                chooseFromFavorites();
            }
        });
        rippleChooseFromContacts.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                chooseFromContacts();
            }
        });
        imgClearMobielNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMobileEntered();
            }
        });

        mobileNumberEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                checkMobileNumber(charSequence.toString());
                if(listener!=null && !disableOnMobileNumberChanging){
                    listener.onMobileNumberChanging(charSequence.toString());
                }else if(disableOnMobileNumberChanging){
                    disableOnMobileNumberChanging=false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addView(customParentView);
    }

    public String getMobileNumber() {
        return mobileNumberEditor.getText().toString();
    }

    /**
     * Restores icons after the number turns out to be unusable: the current source icon goes back
     * to its inactive image, and if the field still has text and a previous source exists, that
     * previous icon is made active and current again. Example: current is contacts and last is
     * favorites with text present, so contacts turns inactive and favorites becomes active and
     * current.
     */
    public void numberIsNull() {
        if (!startWorking) {
            if (currentImageView != null) {
                switch ((int) currentImageView.getTag()) {
                    case 1:
                        currentImageView.setImageResource(R.drawable.khodam);
                        break;
                    case 2:
                        currentImageView.setImageResource(R.drawable.favorite);
                        break;
                    case 3:
                        currentImageView.setImageResource(R.drawable.contact);
                        break;
                }
            }
            // With an empty field no source is re-activated, so all icons stay inactive.
            if (lastImageView != null && !mobileNumberEditor.getText().toString().equals("")) {
                switch ((int) lastImageView.getTag()) {
                    case 1:
                        lastImageView.setImageResource(R.drawable.khodam_active);
                        currentImageView = imgMyNumber;
                        break;
                    case 2:
                        lastImageView.setImageResource(R.drawable.favorite_active);
                        currentImageView = imgChooseFromFavorites;

                        break;
                    case 3:
                        lastImageView.setImageResource(R.drawable.contact_active);
                        currentImageView = imgChooseFromContacts;
                        break;

                }
            }
        }
    }


    /**
     * Besides hiding the keyboard, this always marks the field unfocused and calls
     * listener.onFocusChanged(false) when a listener is set, even when view is null. Any failure
     * from the input service is logged and swallowed.
     */
    public void hideKeyboard(View view) {
        iv_divider.setImageResource(R.drawable.divider_unselect);
        if (listener != null) listener.onFocusChanged(false);
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // The input method is asked to hide only when it is active for some view.
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception ex) {
                Log.e("hideKeyboard", "hideKeyboard: ", ex);
            }
        }
    }

    /**
     * Releasing Enter hides the keyboard and reports the field text through onMobileNumberChanged,
     * and the event is consumed by returning true; every other key and the Enter press itself pass
     * to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        Log.d("key pressed", String.valueOf(event.getKeyCode()));
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mobileNumberEditor.getWindowToken(), 0);
            if (listener != null) listener.onMobileNumberChanged(mobileNumberEditor.getText().toString());
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    public void setOnMobileInputActionListener(OnMobileInputActionListener newListener){
        listener = newListener;
    }

    /**
     * Replaces the field text, refreshes the my-number state from the new value and then reports
     * onMobileNumberChanged with it. Passing an empty string leaves canUseMyNumber true and the
     * my-number icon inactive.
     */
    public void setMobileNumber(String mobileNumber){
        mobileNumberEditor.setText(mobileNumber);
        checkMobileNumber(mobileNumber);
        if(listener!=null){
            listener.onMobileNumberChanged(mobileNumber);
        }
    }


    /**
     * Every edit also re-marks the field focused.
     */
    private final TextWatcher onTypeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkMobileNumber(charSequence.toString());
            iv_divider.setImageResource(R.drawable.divider_select);
            if (listener != null) listener.onFocusChanged(true);
            // The skip flag is cleared whenever it is set, even with no listener, so it suppresses
            // at most one change.
            if(listener!=null && !disableOnMobileNumberChanging){
                listener.onMobileNumberChanging(charSequence.toString());
            }else if(disableOnMobileNumberChanging){
                disableOnMobileNumberChanging=false;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Always starts by assuming the number is not the device's own: icon inactive and
     * canUseMyNumber true. Only when both the input and FirstStarApplication.mySimNumber are
     * non-blank after trimming and the untrimmed strings match exactly does it light the icon and
     * block reuse. Example: "0912" matches "0912", but " 0912" does not, because the comparison
     * itself is untrimmed.
     */
    private void checkMobileNumber(String mobileNumber) {
        imgMyNumber.setImageResource(R.drawable.khodam);

        canUseMyNumber = true;
        if (mobileNumber != null && !mobileNumber.trim().equals("")
                && !FirstStarApplication.mySimNumber.trim().equals("")) {
            if (mobileNumber.equals(FirstStarApplication.mySimNumber)) {
                imgMyNumber.setImageResource(R.drawable.khodam_active);
                // Before any ripple tap, a typed or set number equal to the device's own makes the
                // my-number icon the current source, so numberIsNull can later reset it.
                if(startWorking) {
                    currentImageView = imgMyNumber;
                }
                canUseMyNumber = false;
            }
        }
    }
    /**
     * setMobileNumber("") already resets the my-number icon, so only the other two icons are reset
     * here; nulling the pair makes the next ripple tap start its tracking from scratch.
     */
    private void clearMobileEntered() {
        setMobileNumber("");
        imgChooseFromContacts.setImageResource(R.drawable.contact);
        imgChooseFromFavorites.setImageResource(R.drawable.favorite);
        currentImageView = null;
        lastImageView = null;

    }
    private void addToFavorites(String mobileNumber){
        if(listener!=null){
            listener.onRequestForAddToFavorites(mobileNumber);
        }
    }

    /**
     * Hides the keyboard before handing off, since the listener is expected to show a picker.
     */
    private void chooseFromContacts() {
        hideKeyboard(mobileNumberEditor);
        if(listener!=null){
            listener.onRequestForChooseFromContacts();
        }
    }

    private void chooseFromFavorites(){
        hideKeyboard(mobileNumberEditor);
        if(listener!=null){
            listener.onRequestForChooseFromFavorites();
        }
    }

    /**
     * With an empty FirstStarApplication.mySimNumber the field is left unchanged and only the
     * keyboard is hidden.
     */
    private void setMyNumber(){
        hideKeyboard(mobileNumberEditor);
        if(!FirstStarApplication.mySimNumber.equals("")) {
            setMobileNumber(FirstStarApplication.mySimNumber);
        }
    }


}
