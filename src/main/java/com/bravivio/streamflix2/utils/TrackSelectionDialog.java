/*
 * Dialogs must be made through createForPlayer before they are shown, because onCreateView reads
 * the player field and onDismiss calls the listener field, and both must be non-null. onCreateView
 * builds one selection view per track type the player currently has and fills four parallel lists.
 * The OK handler walks those lists by index to pair each shown type with its view. The player is
 * read again at OK time, so the parameters written are the current ones with only the shown types
 * changed.
 */
package com.bravivio.streamflix2.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bravivio.streamflix2.databinding.TrackSelectionDialogBinding;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Track choice for a player: one tab per track type (video, audio, text) that the current tracks
 * hold, each a single-choice list of that type's tracks. OK applies the choices to the player's
 * TrackSelectionParameters, Cancel only closes, and the dismiss listener runs either way.
 */
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * TYPES and TITLES are matched by index and also fix the tab order: video, then audio, then
     * text.
     */
    private static final int[] TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    private static final String[] TITLES = {"Video", "Audio", "Text"};

    private Player player;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Returns true as soon as any of the three types has a group, so a false result means
     * onCreateView would build no pages.
     */
    public static boolean willHaveContent(Player player) {
        for (int type : TYPES) {
            if (player.getCurrentTracks().containsType(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The player and listener are held in fields, so the dialog is meant to be shown right away
     * and not restored by the fragment manager.
     */
    public static TrackSelectionDialog createForPlayer(Player player, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.player = player;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TrackSelectionDialogBinding binding = TrackSelectionDialogBinding.inflate(inflater, container, false);
        // This snapshot only seeds each list's disabled flag and overrides; the OK handler reads
        // the parameters afresh.
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        List<Integer> types = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<TrackSelectionView> lists = new ArrayList<>();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            // Collects every group of this type, e.g. two audio languages give two groups shown in
            // one list.
            List<Tracks.Group> groups = new ArrayList<>();
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                if (group.getType() == TYPES[i]) {
                    groups.add(group);
                }
            }
            // Types with no group get no tab. For a video with audio and no subtitles, types ends
            // as [video, audio] and the Text tab is absent.
            if (groups.isEmpty()) {
                continue;
            }
            TrackSelectionView list = new TrackSelectionView(inflater.getContext());
            // Off, so each type holds a single chosen track rather than an adaptive set.
            list.setAllowAdaptiveSelections(false);
            // Only subtitles can be switched off ("None").
            list.setShowDisableOption(TYPES[i] == C.TRACK_TYPE_TEXT);
            // The comparator and listener are null, so tracks keep the group order and nothing
            // reacts per click; the selection is read from the view at OK.
            list.init(groups, parameters.disabledTrackTypes.contains(TYPES[i]), parameters.overrides, null, null);
            // The scroll page lets a long track list fit inside the dialog.
            ScrollView page = new ScrollView(inflater.getContext());
            page.addView(list);
            types.add(TYPES[i]);
            titles.add(TITLES[i]);
            lists.add(list);
            pages.add(page);
        }

        // Every page is built above and kept, so a choice survives switching tabs.
        binding.trackSelectionDialogViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is the right match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only detaches the view; pages still holds it for the next instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.trackSelectionDialogTabLayout.setupWithViewPager(binding.trackSelectionDialogViewPager);

        binding.trackSelectionDialogOkButton.setOnClickListener(v -> {
            // Built on the player's parameters as they are now, so settings for types without a
            // tab and all other options are kept.
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            for (int i = 0; i < types.size(); i++) {
                // "Auto" leaves no override, so the player picks that type's track again.
                builder.setTrackTypeDisabled(types.get(i), lists.get(i).getIsDisabled());
                // Old overrides of this type are dropped first, so switching between two tracks
                // leaves only the new one.
                builder.clearOverridesOfType(types.get(i));
                for (TrackSelectionOverride override : lists.get(i).getOverrides().values()) {
                    builder.addOverride(override);
                }
            }
            player.setTrackSelectionParameters(builder.build());
            dismiss();
        });
        binding.trackSelectionDialogCancelButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super for OK, Cancel and any other dismissal, and needs a non-null listener.
        onDismissListener.onDismiss(dialog);
    }
}
