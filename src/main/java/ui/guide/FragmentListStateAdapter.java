package ui.guide;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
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
    /** Page factories (submit, submitPages, setItems, setFragmentFactories); null while a list of fragments is set. */
    private List<? extends Function0<? extends Fragment>> factories;
    /** Item ids of the factories' pages: the weights given to submit, else ids new to each list. */
    private final List<Long> factoryIds = new ArrayList<>();
    private long nextPageId = 1L << 32;

    @SuppressLint("NotifyDataSetChanged")
    public final void setFragments(@NotNull List<Fragment> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            this.factories = null;
            this.fragments = value;
            // Any exception from the refresh is swallowed, leaving the new list in place even if
            // the view was not updated.
            this.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }


    /** Pages as (weight, factory): the weight is the page's item id, so a page whose weight stays keeps its fragment. */
    public final void submit(@NotNull List<? extends Pair<Long, ? extends Function0<? extends Fragment>>> pages) {
        List<Function0<? extends Fragment>> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (Pair<Long, ? extends Function0<? extends Fragment>> page : pages) {
            ids.add(page.getFirst());
            list.add(page.getSecond());
        }
        setFactories(list, ids, true);
    }

    /** Pages as factories, each page new. */
    public final void submitPages(@NotNull List<? extends Function0<? extends Fragment>> pages) {
        setFragmentFactories(pages, true);
    }

    public final void setItems(@NotNull List<? extends Function0<? extends Fragment>> items, boolean notify) {
        setFragmentFactories(items, notify);
    }

    /** Pages as factories, each page new; notify tells the pager of the new list. */
    public final void setFragmentFactories(@NotNull List<? extends Function0<? extends Fragment>> pages, boolean notify) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) ids.add(nextPageId++);
        setFactories(pages, ids, notify);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setFactories(List<? extends Function0<? extends Fragment>> pages, List<Long> ids, boolean notify) {
        this.factories = pages;
        factoryIds.clear();
        factoryIds.addAll(ids);
        if (notify) this.notifyDataSetChanged();
    }

    @NotNull
    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Only IDs of fragments created through this adapter count as present, and only while
        // they are still in the current list.
        if (!this.createdItemIds.contains(itemId)) return false;
        if (factories != null) return factoryIds.contains(itemId);
        for (Fragment fragment : this.fragments) {
            if ((long) fragment.hashCode() == itemId) return true;
        }
        return false;
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        if (factories != null) {
            // A page is made when the pager first asks for it; the pager keeps it under its id.
            this.createdItemIds.add(factoryIds.get(position));
            return factories.get(position).invoke();
        }
        long itemId = (long) (this.fragments.get(position)).hashCode();
        // The ID is recorded before the fragment is returned, so containsItem agrees with
        // getItemId for it from then on.
        this.createdItemIds.add(itemId);
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        if (factories != null) return factories.size();
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        if (factories != null) return factoryIds.get(position);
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
