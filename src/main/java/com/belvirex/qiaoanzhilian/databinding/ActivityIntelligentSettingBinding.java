/*
 * Declares the view fields and three bindable settings flags of the intelligent-setting screen,
 * plus static factories that inflate or attach that layout. Both four-argument inflate overloads
 * end in inflateInternal with R.layout.activity_intelligent_setting, and bind goes through
 * ViewDataBinding's bind with the same id. The overloads without a component use DataBindingUtil's
 * default. The constructor only stores the views it is given;
 * ActivityIntelligentSettingBindingImpl finds them and supplies the flag setters, which store the
 * value and schedule a rebind, while the getters here just read the fields.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.databinding.LoadFailPageBinding;
import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;
import com.belvirex.lib_common_ui.view.CardConstrainLayout;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityIntelligentSettingBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView algorithmVersion;
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final AppCompatImageView arrowIcon2;
    @NonNull
    public final AppCompatImageView arrowIcon3;
    @NonNull
    public final ConstraintLayout clFace;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Its visibility is set on each relevant bind pass to switchOpen && supportArea.
     */
    @NonNull
    public final RelativeLayout detectionAreaSetLayout;
    @NonNull
    public final AppCompatTextView detectionAreaSetTv;
    @NonNull
    public final AppCompatTextView extendedUseTv;
    @NonNull
    public final RelativeLayout layoutFace;
    @NonNull
    public final CardConstrainLayout layoutFacePush;
    @NonNull
    public final LinearLayout llGesture;
    @NonNull
    public final AppCompatImageView nameIv;
    @NonNull
    public final AppCompatTextView nameTv;
    /**
     * A binding of the included load-failure page rather than a view; its own views are reached
     * through it.
     */
    @NonNull
    public final LoadFailPageBinding networkErrorLayout;
    @NonNull
    public final AppCompatImageView noDataTopIv;
    /**
     * Its selected state mirrors switchOpen on each bind pass that sees the switch bit.
     */
    @NonNull
    public final AppCompatImageView openSwitchIv;
    @NonNull
    public final AppCompatTextView openSwitchTv;
    @NonNull
    public final RecyclerView rivFace;
    /**
     * Visible only when switchOpen && supportSensitivity.
     */
    @NonNull
    public final RelativeLayout sensitivitySetLayout;
    @NonNull
    public final AppCompatTextView sensitivitySetTv;
    @NonNull
    public final AppCompatTextView stateTv;
    /**
     * A binding of the included white title bar. Lifecycle changes, invalidation and bind passes
     * are passed on to it from ActivityIntelligentSettingBindingImpl.
     */
    @NonNull
    public final TitleIncludeWhiteBinding titleInclude;
    @NonNull
    public final AppCompatTextView tvFacePush;
    @NonNull
    public final AppCompatTextView tvFaceTips;
    @NonNull
    public final AppCompatTextView tvTip;
    @NonNull
    public final AppCompatTextView uninstallAlgorithmTv;
    @NonNull
    public final AppCompatImageView upgradeIcon;
    @NonNull
    public final ConstraintLayout upgradeLayout;
    @NonNull
    public final AppCompatTextView upgradeTv;
    @NonNull
    public final AppCompatTextView validityTv;
    /**
     * These flags are public, but writing one directly skips the dirty bit and rebind that its
     * setter performs, so use the setter if the views must follow.
     */
    @Bindable
    public boolean mSupportArea;
    @Bindable
    public boolean mSupportSensitivity;
    @Bindable
    public boolean mSwitchOpen;

    /**
     * _localFieldCount is the number of observed local fields;
     * ActivityIntelligentSettingBindingImpl passes 2, one per included layout. Arguments must
     * arrive in this exact order, because many share a type and a swap would still compile.
     */
    public ActivityIntelligentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView algorithmVersion, AppCompatImageView arrowIcon, AppCompatImageView arrowIcon2,
        AppCompatImageView arrowIcon3, ConstraintLayout clFace, LinearLayout contentLayout,
        RelativeLayout detectionAreaSetLayout, AppCompatTextView detectionAreaSetTv,
        AppCompatTextView extendedUseTv, RelativeLayout layoutFace, CardConstrainLayout layoutFacePush,
        LinearLayout llGesture, AppCompatImageView nameIv, AppCompatTextView nameTv,
        LoadFailPageBinding networkErrorLayout, AppCompatImageView noDataTopIv, AppCompatImageView openSwitchIv,
        AppCompatTextView openSwitchTv, RecyclerView rivFace, RelativeLayout sensitivitySetLayout,
        AppCompatTextView sensitivitySetTv, AppCompatTextView stateTv, TitleIncludeWhiteBinding titleInclude,
        AppCompatTextView tvFacePush, AppCompatTextView tvFaceTips, AppCompatTextView tvTip,
        AppCompatTextView uninstallAlgorithmTv, AppCompatImageView upgradeIcon,
        ConstraintLayout upgradeLayout, AppCompatTextView upgradeTv, AppCompatTextView validityTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.algorithmVersion = algorithmVersion;
        this.arrowIcon = arrowIcon;
        this.arrowIcon2 = arrowIcon2;
        this.arrowIcon3 = arrowIcon3;
        this.clFace = clFace;
        this.contentLayout = contentLayout;
        this.detectionAreaSetLayout = detectionAreaSetLayout;
        this.detectionAreaSetTv = detectionAreaSetTv;
        this.extendedUseTv = extendedUseTv;
        this.layoutFace = layoutFace;
        this.layoutFacePush = layoutFacePush;
        this.llGesture = llGesture;
        this.nameIv = nameIv;
        this.nameTv = nameTv;
        this.networkErrorLayout = networkErrorLayout;
        this.noDataTopIv = noDataTopIv;
        this.openSwitchIv = openSwitchIv;
        this.openSwitchTv = openSwitchTv;
        this.rivFace = rivFace;
        this.sensitivitySetLayout = sensitivitySetLayout;
        this.sensitivitySetTv = sensitivitySetTv;
        this.stateTv = stateTv;
        this.titleInclude = titleInclude;
        this.tvFacePush = tvFacePush;
        this.tvFaceTips = tvFaceTips;
        this.tvTip = tvTip;
        this.uninstallAlgorithmTv = uninstallAlgorithmTv;
        this.upgradeIcon = upgradeIcon;
        this.upgradeLayout = upgradeLayout;
        this.upgradeTv = upgradeTv;
        this.validityTv = validityTv;
    }

    /**
     * The implementation stores the flag, marks its dirty bit and requests a rebind; the getter
     * below returns the field as last stored.
     */
    public abstract void setSupportArea(boolean SupportArea);

    public boolean getSupportArea() {
        return mSupportArea;
    }

    public abstract void setSupportSensitivity(boolean SupportSensitivity);

    public boolean getSupportSensitivity() {
        return mSupportSensitivity;
    }

    public abstract void setSwitchOpen(boolean SwitchOpen);

    public boolean getSwitchOpen() {
        return mSwitchOpen;
    }

    /**
     * Uses the default component; when attachToRoot is true the inflated layout is added to root,
     * as with LayoutInflater.
     */
    @NonNull
    public static ActivityIntelligentSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIntelligentSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityIntelligentSettingBinding>inflateInternal(inflater, R.layout.activity_intelligent_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivityIntelligentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityIntelligentSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityIntelligentSettingBinding>inflateInternal(inflater, R.layout.activity_intelligent_setting, null, false, component);
    }

    /**
     * The view must be the root of an activity_intelligent_setting layout; the result is cast to
     * this type.
     */
    public static ActivityIntelligentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIntelligentSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityIntelligentSettingBinding)bind(component, view, R.layout.activity_intelligent_setting);
    }
}
