/*
 * Binds fragment_book_ranking, whose root view is itself the RecyclerView, so getRoot and
 * recyclerView return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.telrilix.R;

/** Binding for fragment_book_ranking: the list is the root. */
public final class FragmentBookRankingBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentBookRankingBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return recyclerView;
    }

    @NonNull
    public static FragmentBookRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The parent only supplies layout params and the view is never attached here; the cast
        // needs the layout's root to be a RecyclerView.
        return new FragmentBookRankingBinding((RecyclerView) inflater.inflate(R.layout.fragment_book_ranking, parent, false));
    }
}
