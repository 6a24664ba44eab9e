/*
 * Pages a list of fragments through FragmentPagerAdapter, keying each page by its fragment's
 * hashCode instead of its position. Because getItemPosition reports every page as gone, a data-set
 * change makes the pager drop and re-create all pages. removeFragments rebuilds the base class's
 * tag for each fragment to find attached instances in the FragmentManager, then strips them in one
 * transaction held in currentTransaction, which setCurrentTransaction can preset.
 */
package ui.guide;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    @NotNull
    public final FragmentManager fragmentManager;
    @NotNull
    public List<? extends Fragment> fragments;
    @Nullable
    public FragmentTransaction currentTransaction;

    /**
     * Removes every fragment of this adapter that is attached to the given container
     * and commits the removal immediately.
     */
    public final void removeFragments(@NotNull ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // A transaction preset through setCurrentTransaction is reused, so anything already queued
        // on it is committed together with these removals.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        int position = 0;

        for (int size = this.fragments.size(); position < size; ++position) {
            long itemId = this.getItemId(position);
            // Rebuilds the tag the base adapter gives an attached page, e.g. container id 7 and
            // fragment hash 42 give "android:switcher:7:42"; fragments never attached to this
            // container are not found and are skipped.
            String tag = this.makeFragmentName(container.getId(), itemId);
            Fragment fragment = this.fragmentManager.findFragmentByTag(tag);

            if (fragment != null) {
                FragmentTransaction transaction = this.currentTransaction;
                Intrinsics.checkNotNull(transaction);

                transaction.remove(fragment);
            }
        }

        FragmentTransaction transaction = this.currentTransaction;
        Intrinsics.checkNotNull(transaction);
        // Runs even when nothing was found, and applies synchronously; currentTransaction is
        // cleared afterwards.
        transaction.commitNowAllowingStateLoss();
        this.currentTransaction = null;
    }

    @NotNull
    public final List<Fragment> getFragments() {
        // Unchecked cast of the same list object, not a copy.
        return (List<Fragment>) this.fragments;
    }

    @NotNull
    public final FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }

    @Nullable
    public final FragmentTransaction getCurrentTransaction() {
        return this.currentTransaction;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        super.destroyItem(container, position, object);


    }

    public final void setCurrentTransaction(@Nullable FragmentTransaction transaction) {
        this.currentTransaction = transaction;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object, not its index, so a fragment moved to another
        // position keeps its id and thus its tag.
        return (long) (this.fragments.get(position)).hashCode();
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // Makes the pager treat every existing page as removed on notifyDataSetChanged, so pages
        // are rebuilt rather than matched.
        return POSITION_NONE;
    }

    @NotNull
    public final String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ':' + id;
    }

    public final void setData(@NotNull List<? extends Fragment> data) {
        // Replaces the list without notifying the pager; getCount and getItem read the new list
        // from their next call on.
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.fragments = data;
    }

    public FragmentListPagerAdapter(@NotNull FragmentManager fm,
            @NotNull List<? extends Fragment> data) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(data, "data");
        this.fragmentManager = fm;
        this.fragments = data;
    }



}
