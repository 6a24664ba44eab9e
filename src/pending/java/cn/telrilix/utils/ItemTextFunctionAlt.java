/*
 * A stateless one-argument function that returns an ItemTextUtils.Item's getText() value. It is
 * shared through INSTANCE, and a null item throws from the parameter check.
 */
package cn.telrilix.utils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// 将条目映射为其显示文本
public final class ItemTextFunctionAlt extends Lambda<CharSequence> implements Function1<ItemTextUtils.Item, CharSequence> {
    public static final ItemTextFunctionAlt INSTANCE = new ItemTextFunctionAlt();

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull ItemTextUtils.Item it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getText();
    }

    public ItemTextFunctionAlt() {
        // Arity 1 matches Function1, because invoke takes one item.
        super(1);
    }
}
