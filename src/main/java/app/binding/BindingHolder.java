/*
 * Holds one UpNextTileBinding in a final field for later access.
 */
package app.binding;

public final class BindingHolder {

    public final UpNextTileBinding binding;

    public BindingHolder(UpNextTileBinding binding) {
        this.binding = binding;
    }

}
