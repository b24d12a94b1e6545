/*
 * Modifier element that receives a measure dispatch along with a HomeViewModel.
 */
package layout;

import app.focus.HomeViewModel;

import compose.Modifier;

public interface ModifierInvalidator extends Modifier.Element {

    void dispatchMeasure(HomeViewModel homeViewModel);
}
