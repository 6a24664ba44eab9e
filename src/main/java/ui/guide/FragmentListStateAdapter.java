package ui.guide;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * @describe：为ViewPager2提供Fragment
 */
public final class FragmentListStateAdapter extends FragmentStateAdapter {
    @NotNull
    public List<Fragment> fragments;
    @NotNull
    public final HashSet<Long> createdItemIds;

    @SuppressLint("NotifyDataSetChanged")
    public final void setFragments(@NotNull List<Fragment> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            this.fragments = value;
            // Any exception from the refresh is swallowed, leaving the new list in place even if
            // the view was not updated.
            this.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }


    @NotNull
    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Only IDs of fragments created through this adapter count as present; IDs are never
        // removed from the set, so a once-created fragment stays "contained" after leaving the
        // list.
        return this.createdItemIds.contains(itemId);
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        long itemId = (long) (this.fragments.get(position)).hashCode();
        // The ID is recorded before the fragment is returned, so containsItem agrees with
        // getItemId for it from then on.
        this.createdItemIds.add(itemId);
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the same hashCode as createFragment; if they differed, containsItem would report
        // created items as missing.
        return (long) (this.fragments.get(position)).hashCode();
    }

    public FragmentListStateAdapter(@NotNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        createdItemIds = new HashSet<>();
        fragments = new ArrayList<>();
    }


}
