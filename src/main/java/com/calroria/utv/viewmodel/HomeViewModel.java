/*
 * Holds the bound state of a home screen item as observables that layouts can watch: text fields
 * for programme and title details, visibility flags, a favourite flag, two progress floats and two
 * images. Texts start empty, visibility flags start GONE, the floats start at 0 and both images
 * start as the default icon. The constructor only forwards the context, so callers set the fields
 * afterwards.
 */
package com.calroria.utv.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.calroria.balance.R;

public class HomeViewModel extends BaseViewModel {
    public ObservableInt logoVisibility = new ObservableInt(View.GONE);
    public ObservableBoolean favorite = new ObservableBoolean(false);
    public ObservableInt badgeVisibility = new ObservableInt(View.GONE);

    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");
    public ObservableField<String> detailText = new ObservableField<>("");
    public ObservableInt detailVisibility = new ObservableInt(View.GONE);
    /**
     * Reads getContext() while the fields initialise, which works because BaseViewModel's
     * constructor has already run and stored the context.
     */
    public ObservableField<Drawable> thumbnail = new ObservableField<>(getContext().getResources().getDrawable(R.drawable.default_icon));
    public ObservableField<String> genreText = new ObservableField<>("");
    public ObservableField<String> startTimeText = new ObservableField<>("");
    public ObservableField<String> channelText = new ObservableField<>("");
    public ObservableField<String> endTimeText = new ObservableField<>("");
    public ObservableField<Float> progress = new ObservableField<>(0f);
    public ObservableField<String> yearText = new ObservableField<>("");
    public ObservableField<String> directorText = new ObservableField<>("");
    public ObservableField<Drawable> posterIcon = new ObservableField<>(getContext().getResources().getDrawable(R.drawable.default_icon));
    public ObservableField<String> castText = new ObservableField<>("");
    public ObservableField<String> ratingText = new ObservableField<>("");
    public ObservableField<String> durationText = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    /**
     * Kept separate from progress; both start at 0f, and nothing here limits their range.
     */
    public ObservableField<Float> watchedFraction = new ObservableField<>(0f);
    public ObservableField<String> ageRatingText = new ObservableField<>("");
    public ObservableField<String> languageText = new ObservableField<>("");

    public HomeViewModel(Context context) {
        super(context);
    }
}
