/*
 * Exposes the 24 views with ids of step_four_fragment as public final fields, each assigned once
 * in the constructor and never reassigned. Field names are the layout ids in camelCase, as
 * terms_use_text in LandingFragmentBindingImpl becomes termsUseText. So ReportTest's
 * R.id.pin_number and R.id.claim_agreement_switch are the views held in pinNumber and
 * claimAgreementSwitch.
 */
package gr.torleto.powercut.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * This is the typed view holder for step_four_fragment, and each field is a view from the layout
 * with an id.
 */
public abstract class StepFourFragmentBinding extends ViewDataBinding {

    public final ProgressBar ProgressBar;
    public final ConstraintLayout bodyConstraint;
    /**
     * ReportTest expects the cellphone_10_digits error on this field when it holds 69123, both
     * when the pin is requested and when the report is submitted.
     */
    public final EditText cellphone;
    public final LinearLayout claimAgreementLayout;
    /**
     * In ReportTest, issueFailureBtn stays unclickable until this switch has been clicked.
     */
    public final Switch claimAgreementSwitch;
    public final TextView claimAgreementText;
    public final ImageView deddieLogo;
    public final EditText email;
    public final TextView faultDetailsTitle;
    /**
     * When any field has an error, such as a three-letter name or an empty surname or pin,
     * ReportTest expects no insertFailure request to reach the service.
     */
    public final Button issueFailureBtn;
    /**
     * A value of three characters, like the one ReportTest types, gets the
     * more_than_3_characters_required error.
     */
    public final EditText name;
    public final TextView phoneVerificationText;
    public final LinearLayout pinLayout;
    /**
     * Takes the pin sent by SMS; ReportTest sees the pin_expired message when a different number
     * is entered.
     */
    public final EditText pinNumber;
    public final ScrollView scrollView;
    /**
     * Once the cellphone is valid, the pin is requested here, and ReportTest waits for
     * successfulOtp to become visible as the sign that it was sent.
     */
    public final Button sendOtpBtn;
    public final LinearLayout separatorContainer;
    public final TextView spaceScrollUnderneath;
    public final TextView successfulOtp;
    public final EditText surname;
    public final TextView termsUseText;
    public final ImageView thunderIcon;
    public final ConstraintLayout titleConstraint;
    public final TextView whiteSpace;

    /**
     * The parameters are in alphabetical order by field name, the order in which
     * StepFourFragmentBindingImpl passes its casts.
     */
    protected StepFourFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar ProgressBar, ConstraintLayout bodyConstraint, EditText cellphone
        , LinearLayout claimAgreementLayout, Switch claimAgreementSwitch
        , TextView claimAgreementText, ImageView deddieLogo, EditText email
        , TextView faultDetailsTitle, Button issueFailureBtn, EditText name
        , TextView phoneVerificationText, LinearLayout pinLayout, EditText pinNumber
        , ScrollView scrollView, Button sendOtpBtn, LinearLayout separatorContainer
        , TextView spaceScrollUnderneath, TextView successfulOtp, EditText surname
        , TextView termsUseText, ImageView thunderIcon, ConstraintLayout titleConstraint
        , TextView whiteSpace
        ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.ProgressBar = ProgressBar;
        this.bodyConstraint = bodyConstraint;
        this.cellphone = cellphone;
        this.claimAgreementLayout = claimAgreementLayout;
        this.claimAgreementSwitch = claimAgreementSwitch;
        this.claimAgreementText = claimAgreementText;
        this.deddieLogo = deddieLogo;
        this.email = email;
        this.faultDetailsTitle = faultDetailsTitle;
        this.issueFailureBtn = issueFailureBtn;
        this.name = name;
        this.phoneVerificationText = phoneVerificationText;
        this.pinLayout = pinLayout;
        this.pinNumber = pinNumber;
        this.scrollView = scrollView;
        this.sendOtpBtn = sendOtpBtn;
        this.separatorContainer = separatorContainer;
        this.spaceScrollUnderneath = spaceScrollUnderneath;
        this.successfulOtp = successfulOtp;
        this.surname = surname;
        this.termsUseText = termsUseText;
        this.thunderIcon = thunderIcon;
        this.titleConstraint = titleConstraint;
        this.whiteSpace = whiteSpace;
    }
}
