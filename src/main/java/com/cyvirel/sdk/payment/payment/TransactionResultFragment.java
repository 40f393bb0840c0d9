/*
 * Shows the outcome of one payment transaction and lets the user save a screenshot of it or leave
 * the screen. initViews looks up the views, wires both buttons, and then creates and starts the
 * presenter. The presenter then pushes data back through showTransaction and
 * updateReturnButtonText. showTransaction colours the status header by outcome and appends one
 * detail row per non-empty field. Saving a screenshot first asks for storage permission, and the
 * save only happens in the permission callback. Presenter state is saved and restored with the
 * fragment's instance state.
 */
package com.cyvirel.sdk.payment.payment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirel.sdk.R;
import com.cyvirel.sdk.base.BaseFragment;
import com.cyvirel.sdk.base.ArgsParser;
import com.cyvirel.sdk.base.config.ConfigManager;
import com.cyvirel.sdk.base.config.LayoutHelper;
import com.cyvirel.sdk.base.theme.Theme;
import com.cyvirel.sdk.base.util.DateFormatter;
import com.cyvirel.sdk.base.util.ScreenshotUtils;
import com.cyvirel.sdk.base.util.SpannableBuilder;
import com.cyvirel.sdk.base.util.ViewUtils;
import com.cyvirel.sdk.base.util2.StringUtils;
import com.cyvirel.sdk.base.util2.TextFormatter;
import com.cyvirel.sdk.base.widgets.InfoRowView;
import com.cyvirel.sdk.payment.PaymentConfig;
import com.cyvirel.sdk.payment.helpers.MessageUtils;
import com.cyvirel.sdk.payment.helpers.PaymentHelper;
import com.cyvirel.sdk.payment.model.CacheInfo;
import com.cyvirel.sdk.payment.model.ErrorMessageProvider;
import com.cyvirel.sdk.payment.model.TransactionResult;
import com.cyvirel.sdk.payment.model.TransactionStatus;

import java.util.Date;

public class TransactionResultFragment extends BaseFragment<TransactionResultContract.Presenter>
        implements TransactionResultContract.View {

    /**
     * Assigned only in initViews, so it stays null until the view has been built; getPresenter and
     * onSaveInstanceState read this field.
     */
    private TransactionResultContract.Presenter presenter;
    private LinearLayout contentLayout;
    private TextView statusInfo;
    /**
     * Set by showTransaction. While it is null, showTransactionStatus does nothing and the return
     * button uses the non-success wording.
     */
    private TransactionResult transaction;
    private TextView descriptionText;
    private View separatorLine;
    private View reportLayout;
    private View statusLayout;
    private ImageView statusIcon;
    private TextView statusTitle;
    private AppCompatButton returnButton;
    private View screenshotButton;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        reportLayout = rootView.findViewById(R.id.lyt_report);
        statusLayout = rootView.findViewById(R.id.lyt_status);
        statusIcon = (ImageView) rootView.findViewById(R.id.img_status_icon);
        statusTitle = (TextView) rootView.findViewById(R.id.txt_status_title);
        statusInfo = (TextView) rootView.findViewById(R.id.txt_transaction_status_info);
        separatorLine = rootView.findViewById(R.id.lyt_separator_line);
        descriptionText = (TextView) rootView.findViewById(R.id.txt_description);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lyt_content);

        screenshotButton = rootView.findViewById(R.id.btn_screenshot);
        // The click only asks for permission; the screenshot itself is written from
        // onRequestPermissionsResult once access is granted.
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
        returnButton = (AppCompatButton) rootView.findViewById(R.id.btn_return_parent);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToParent();
            }
        });
        // Styles the freshly inflated tree. Rows added later by showTransaction are styled again
        // at the end of that method.
        LayoutHelper.apply(rootView);

        // The view fields are assigned above before the presenter is built, because the view
        // methods it can call (showTransaction, updateReturnButtonText) use them. restoreState
        // runs before start and gets null on first creation.
        presenter = new TransactionResultPresenter(this, getArguments());
        presenter.restoreState(savedInstanceState);
        presenter.start();
    }

    @Override
    protected int getLayoutId() {
        // The layout comes from the theme selected by the arguments. Any theme's layout must
        // contain every id looked up in initViews, or the setOnClickListener calls there fail on a
        // null view.
        return new PaymentConfig().getTheme(ArgsParser.getThemeId(getArgs())).getTransactionResultLayout();
    }

    public TransactionResultContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the presenter write its state into the bundle before the base class saves its own.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private void requestStoragePermission() {
        // Request code 1 must match the case handled in onRequestPermissionsResult; with any other
        // code the result is ignored there.
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1
        );
    }

    private void saveScreenshot() {
        // Disabled while the file is written so repeated taps cannot start a second save. It is
        // hidden after a successful save, and re-enabled on failure so the user can retry.
        screenshotButton.setEnabled(false);

        String file = ScreenshotUtils.getScreenshotPath(getContext());
        if (ScreenshotUtils.saveScreenshot(getView(), file, true)) {
            screenshotButton.setVisibility(View.GONE);
            Toast.makeText(
                    getContext(),
                    getString(R.string.asanpardakht_info_saved_in_gallery),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            screenshotButton.setEnabled(true);
        }
    }

    /**
     * Picks one of three looks. SUCCESS is checked first, so a successful transaction never shows
     * the pending style even if isVerificationPending is true. Every status that is neither
     * successful nor pending falls through to the error style.
     */
    private void showTransactionStatus() {
        if (transaction != null) {
            PaymentConfig paymentConfig = new PaymentConfig();
            Theme theme = paymentConfig.getTheme(ArgsParser.getThemeId(getArgs()));

            if (transaction.getStatus() == TransactionStatus.SUCCESS) {
                // The same resolved colour tints the status header and draws the report border, so
                // both always match.
                int color = ContextCompat.getColor(getContext(), theme.getColors().getSuccessColor());
                ViewUtils.setBackground(statusLayout,
                        theme.getTintedDrawable(getContext(), color),
                        false
                );
                ViewUtils.setBackground(reportLayout,
                        theme.getStrokedDrawable(getContext(), color),
                        false
                );

                statusIcon.setImageResource(R.drawable.asanpardakht_ic_success);
                statusTitle.setText(getString(R.string.asanpardakht_info_transaction_successful));
                statusInfo.setVisibility(View.GONE);
            } else if (transaction.isVerificationPending()) {

                // update the color theme
                int color = ContextCompat.getColor(getContext(), theme.getColors().getWarningColor());
                ViewUtils.setBackground(statusLayout,
                        theme.getTintedDrawable(getContext(), color),
                        false
                );
                ViewUtils.setBackground(reportLayout,
                        theme.getStrokedDrawable(getContext(), color),
                        false
                );

                statusIcon.setImageResource(R.drawable.asanpardakht_ic_warning);
                statusTitle.setText(getString(R.string.asanpardakht_info_transaction_unknown));
                statusInfo.setVisibility(View.GONE);
            } else {
                // update the color theme
                int color = ContextCompat.getColor(getContext(), theme.getColors().getErrorColor());
                ViewUtils.setBackground(statusLayout,
                        theme.getTintedDrawable(getContext(), color),
                        false
                );
                ViewUtils.setBackground(reportLayout,
                        theme.getStrokedDrawable(getContext(), color),
                        false
                );

                statusIcon.setImageResource(R.drawable.asanpardakht_ic_warning);
                statusTitle.setText(getString(R.string.asanpardakht_info_transaction_failed));

                // Among failures, only UNKNOWN shows extra text. The provider's message is
                // preferred, and the bundled string is used when it returns null.
                if (transaction.getStatus() == TransactionStatus.UNKNOWN) {
                    String statusMessage = ErrorMessageProvider.getInstance(getContext()).getUnknownStatusMessage();
                    if (statusMessage == null) {
                        statusMessage = getString(R.string.asanpardakht_info_transaction_unknown_more_info);
                    }
                    statusInfo.setText(statusMessage);
                    statusInfo.setVisibility(View.VISIBLE);
                } else {
                    statusInfo.setVisibility(View.GONE);
                }
            }

            // Starts the button text at 30 seconds; later counts arrive through
            // updateReturnButtonText.
            updateReturnButtonText(30);
        }
    }

    private void returnToParent() {
        getPresenter().returnToParent();
    }

    @Override
    public void updateReturnButtonText(long seconds) {
        // getString needs the fragment attached to a host, so calls that arrive after the fragment
        // is detached are dropped without changing anything.
        if (isAdded()) {
            String buttonText;

            // The seconds value is formatted into the chosen string; for example, 30 on a
            // successful transaction gives the complete-payment wording with 30 in it.
            if (transaction != null && transaction.getStatus() == TransactionStatus.SUCCESS) {
                buttonText = getString(R.string.asanpardakht_action_param_complete_payment_process, seconds);
            } else {
                buttonText = getString(R.string.asanpardakht_action_param_return_parent, seconds);
            }

            returnButton.setText(buttonText);
        }
    }

    @Override
    public void shareResult(Bundle extras) {
        // Hands the result extras to PaymentHelper together with the host activity.
        PaymentHelper.finishWithResult(getActivity(), extras);
    }

    @Override
    public void showTransaction(TransactionResult transaction) {
        // A null transaction is ignored, which leaves any earlier state and rows on screen.
        if (transaction == null) {
            return;
        }

        // Must be set before showTransactionStatus, which reads the field rather than a parameter.
        this.transaction = transaction;
        showTransactionStatus();

        PaymentConfig paymentConfig = new PaymentConfig();
        Theme theme = paymentConfig.getTheme(ArgsParser.getThemeId(getArgs()));
        int color = ContextCompat.getColor(getContext(), theme.getColors().getPrimaryColor());

        // Rows are appended in a fixed order: card, amount, merchant, payment id, distributor
        // mobile, reference number, score, date. Nothing clears contentLayout first, so each call
        // adds its rows after any already present.
        CacheInfo cardInfo = transaction.getDetail();
        if (cardInfo != null) {
            String cardNumber = cardInfo.getCardNumber();
            int cardType = cardInfo.getCardType();

            InfoRowView cardNumberLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_card_no),
                    cardNumber,
                    cardType
            );
            contentLayout.addView(cardNumberLayout);
        }

        String amount = transaction.getAmount();
        if (!StringUtils.isEmpty(amount)) {
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            // The formatted amount is drawn in the theme's primary colour at 1.1 times the normal
            // size.
            spannableBuilder.appendWithSpans(TextFormatter.formatAmount(getActivity(), amount),
                    new ForegroundColorSpan(color),
                    new RelativeSizeSpan(1.1f));

            InfoRowView amountLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_amount),
                    spannableBuilder
            );
            contentLayout.addView(amountLayout);
        }

        String merchant = transaction.getMerchantName();
        if (!StringUtils.isEmpty(merchant)) {
            SpannableBuilder spannableBuilder = new SpannableBuilder();
            spannableBuilder.append(merchant);

            // The merchant code is added only together with a non-empty merchant name, after a tab
            // and at 0.7 times the size. A code with no name is not shown at all.
            if (!StringUtils.isEmpty(transaction.getMerchantCode())) {
                spannableBuilder.appendWithSpans("\t" + getString(
                        R.string.asanpardakht_param_merchant_code,
                        transaction.getMerchantCode()
                ), new RelativeSizeSpan(0.7f));
            }

            InfoRowView merchantLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_merchant),
                    spannableBuilder
            );
            contentLayout.addView(merchantLayout);
        }

        String paymentId = transaction.getPaymentId();
        if (!StringUtils.isEmpty(paymentId)) {
            InfoRowView paymentIdLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_payment_id),
                    paymentId
            );
            contentLayout.addView(paymentIdLayout);
        }

        String distributorMobile = transaction.getDistributorMobile();
        if (!StringUtils.isEmpty(distributorMobile)) {
            InfoRowView distributorMobileLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_distributer_mobile),
                    distributorMobile
            );
            contentLayout.addView(distributorMobileLayout);
        }

        String referenceNo = transaction.getReferenceNumber();
        if (!StringUtils.isEmpty(referenceNo)) {
            InfoRowView referenceLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_reference_no),
                    referenceNo
            );
            contentLayout.addView(referenceLayout);
        }

        int score = transaction.getScore();
        // Only positive scores get a row; zero or a negative score is omitted.
        if (score > 0) {
            InfoRowView scoreLayout = new InfoRowView(
                    getContext(),
                    getString(R.string.asanpardakht_score),
                    String.valueOf(score)
            );
            contentLayout.addView(scoreLayout);
        }

        // The date is the device's current time when the screen is filled, not a value taken from
        // the transaction. It is formatted for the configured language.
        String date = DateFormatter.format(
                new Date(),
                ConfigManager.getInstance(getContext()).getLanguage()
        );
        InfoRowView dateLayout = new InfoRowView(
                getContext(),
                getString(R.string.asanpardakht_date),
                date
        );
        contentLayout.addView(dateLayout);

        // The separator and the description text are shown or hidden together, so no stray divider
        // appears without text.
        if (!StringUtils.isEmpty(transaction.getDescription())) {
            separatorLine.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(transaction.getDescription());
        } else {
            separatorLine.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        }

        // Styles the rows just added, which did not exist when the root view was styled in
        // initViews.
        LayoutHelper.apply(contentLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                // grantResults can be empty when the request is interrupted. Only the first entry
                // is checked because exactly one permission was requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveScreenshot();
                } else {
                    MessageUtils.showMessage(
                            getContext(),
                            getString(R.string.asanpardakht_deny_permission)
                    );
                }
                break;
            }
        }
    }
}
