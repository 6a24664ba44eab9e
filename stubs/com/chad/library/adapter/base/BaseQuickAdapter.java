// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): a RecyclerView.Adapter over a data list with header, footer and empty-view rows, item and child click wiring and expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Rows, in adapter order: one header row (all header views stacked in a LinearLayout, present
 * while it holds a view), the data items, one footer row (same). While the data list is empty and
 * an empty view is set, the adapter shows that single row instead. Positions handed to the
 * listeners, getItem, the SpanSizeLookup and getParentPosition are indexes into getData();
 * expand and collapse take adapter positions (data index plus getHeaderLayoutCount()).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private SpanSizeLookup mSpanSizeLookup;


    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data item to its row. */
    protected abstract void convert(K helper, T item);

    /**
     * Binds a row changed with notifyItemChanged(position, payload). Without an override (or via
     * super) the whole row is bound again with convert.
     */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
        convert(helper, item);
    }

    // ----- data

    /** The list the adapter shows; setNewData keeps the caller's list object, not a copy. */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** The item at a data index, or null when the index is out of range. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    // ----- header, footer and empty rows

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /** Adds a view to the header row at index (-1 appends) and returns the index used. */
    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        return addToRow(mHeaderLayout, header, index);
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    /** Adds a view to the footer row at index (-1 appends) and returns the index used. */
    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        return addToRow(mFooterLayout, footer, index);
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** Sets the view shown as the only row while the data list is empty. */
    public void setEmptyView(View emptyView) {
        boolean shown = getEmptyViewCount() == 1;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                params.width = own.width;
                params.height = own.height;
            }
            mEmptyLayout.setLayoutParams(params);
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        if (!shown && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /** The container of the empty view, or null while none was set. */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    private LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int addToRow(LinearLayout row, View view, int index) {
        boolean hadRow = row.getChildCount() > 0;
        if (index < 0 || index > row.getChildCount()) {
            index = row.getChildCount();
        }
        detach(view);
        row.addView(view, index);
        if (!hadRow) {
            notifyDataSetChanged();
        }
        return index;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup parent) {
            parent.removeView(view);
        }
    }

    protected boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW;
    }

    // ----- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Receives clicks on the child views registered with BaseViewHolder.addOnClickListener. */
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ----- grid spans

    /**
     * Span sizes for a GridLayoutManager: header, footer and empty rows fill the row; data items
     * ask this lookup with their data index. Without one, a SpanSizeLookup the app had already set
     * on the manager is asked with the adapter position, otherwise items take one span.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    private static final class RowSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final BaseQuickAdapter<?, ?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup fallback;

        RowSpanLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid,
                      GridLayoutManager.SpanSizeLookup previous) {
            this.adapter = adapter;
            this.grid = grid;
            if (previous instanceof RowSpanLookup own) {
                fallback = own.fallback;
            } else if (previous instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                fallback = null;
            } else {
                fallback = previous;
            }
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.isFixedViewType(adapter.getItemViewType(position))) {
                return grid.getSpanCount();
            }
            if (adapter.mSpanSizeLookup != null) {
                return adapter.mSpanSizeLookup.getSpanSize(grid, position - adapter.getHeaderLayoutCount());
            }
            return fallback != null ? fallback.getSpanSize(position) : 1;
        }
    }

    // ----- expandable items

    /**
     * Shows the sub items of the IExpandable item at an adapter position right after it (sub items
     * that are themselves expanded bring their own shown sub items). Returns the rows inserted.
     */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable<?> item = expandableAt(index);
        if (item == null) {
            return 0;
        }
        List<?> subItems = item.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            item.setExpanded(true);
            notifyItemChanged(position);
            return 0;
        }
        if (item.isExpanded() && index + 1 < mData.size() && mData.get(index + 1) == subItems.get(0)) {
            return 0;
        }
        item.setExpanded(true);
        List<T> rows = new ArrayList<>();
        addShownSubItems(item, rows);
        mData.addAll(index + 1, rows);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Removes the shown sub items (at any depth) below the item at an adapter position. */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        IExpandable<?> item = expandableAt(index);
        if (item == null) {
            return 0;
        }
        Set<Object> descendants = Collections.newSetFromMap(new IdentityHashMap<>());
        collectSubItems(item, descendants);
        int end = index + 1;
        while (end < mData.size() && descendants.contains(mData.get(end))) {
            end++;
        }
        int count = end - index - 1;
        if (count > 0) {
            mData.subList(index + 1, end).clear();
        }
        item.setExpanded(false);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /** Expands every expandable item at every depth. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (!(mData.get(i) instanceof IExpandable<?> item)) {
                continue;
            }
            List<?> subItems = item.getSubItems();
            if (subItems == null || subItems.isEmpty()) {
                continue;
            }
            if (item.isExpanded() && i + 1 < mData.size() && mData.get(i + 1) == subItems.get(0)) {
                continue;
            }
            setExpandedDeep(item);
            List<T> rows = new ArrayList<>();
            addShownSubItems(item, rows);
            mData.addAll(i + 1, rows);
        }
        notifyDataSetChanged();
    }

    /**
     * Data index of the expandable item whose sub items hold item; an item that is in no shown
     * parent's sub items is its own root and gets its own index. -1 when item is not in the data.
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position < 0) {
            return -1;
        }
        for (int i = position - 1; i >= 0; i--) {
            if (mData.get(i) instanceof IExpandable<?> parent && containsSame(parent.getSubItems(), item)) {
                return i;
            }
        }
        return position;
    }

    @Nullable
    private IExpandable<?> expandableAt(int index) {
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        return mData.get(index) instanceof IExpandable<?> item ? item : null;
    }

    @SuppressWarnings("unchecked")
    private void addShownSubItems(IExpandable<?> parent, List<T> out) {
        for (Object sub : parent.getSubItems()) {
            out.add((T) sub);
            if (sub instanceof IExpandable<?> child && child.isExpanded() && child.getSubItems() != null) {
                addShownSubItems(child, out);
            }
        }
    }

    private static void collectSubItems(IExpandable<?> parent, Set<Object> out) {
        List<?> subItems = parent.getSubItems();
        if (subItems == null) {
            return;
        }
        for (Object sub : subItems) {
            if (out.add(sub) && sub instanceof IExpandable<?> child) {
                collectSubItems(child, out);
            }
        }
    }

    private static void setExpandedDeep(IExpandable<?> item) {
        item.setExpanded(true);
        if (item.getSubItems() == null) {
            return;
        }
        for (Object sub : item.getSubItems()) {
            if (sub instanceof IExpandable<?> child) {
                setExpandedDeep(child);
            }
        }
    }

    private static boolean containsSame(@Nullable List<?> list, Object item) {
        if (list == null) {
            return false;
        }
        for (Object element : list) {
            if (element == item) {
                return true;
            }
        }
        return false;
    }

    // ----- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    /** View type of the data item at a data index. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(mFooterLayout);
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /** Always a BaseViewHolder; the app declares no holder subclass. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (isFixedViewType(holder.getItemViewType())) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        bindItemListeners(holder);
        convert(holder, getItem(index));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (isFixedViewType(holder.getItemViewType())) {
            return;
        }
        convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }

    /** Set before convert, so a listener that convert puts on the row itself wins. */
    private void bindItemListeners(K holder) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager grid) {
            grid.setSpanSizeLookup(new RowSpanLookup(this, grid, grid.getSpanSizeLookup()));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (isFixedViewType(holder.getItemViewType())
                && params instanceof StaggeredGridLayoutManager.LayoutParams staggered) {
            staggered.setFullSpan(true);
        }
    }

    // ----- callback types

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
