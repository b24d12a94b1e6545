package shows

import app.movie.MovieFragment
import app.ui.home.NavigationItem

/**
 * The shows page that MainNavigator opens from the nav bar: the movies page's carousels, loaded
 * from the shows landing page, under the shows title and screen tracking.
 */
class ShowFragment : MovieFragment(NavigationItem.SHOWS)
