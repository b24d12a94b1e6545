/*
 * Wraps a binding for the up-next tile created through app.binding.UpNextTileBinding.inflate. The
 * single-type import shadows the same-named databinding.UpNextTileBinding, so the field holds the
 * app.binding type, and callers reach the tile's views through that field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.binding.UpNextTileBinding;

/**
 * Holds the binding of layout/item_up_next_tile.xml for the up next tile, written by hand in the
 * form of a generated view binding.
 */
public final class UpNextTileBindingHolder {

    public final UpNextTileBinding binding;

    public UpNextTileBindingHolder(UpNextTileBinding binding) {
        this.binding = binding;
    }

    public static UpNextTileBindingHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new UpNextTileBindingHolder(UpNextTileBinding.inflate(inflater, parent, attachToParent));
    }
}
