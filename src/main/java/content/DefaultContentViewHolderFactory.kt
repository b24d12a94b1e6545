package content

import app.menu.CarouselViewHolderFactory

/** The trays' content tiles as [CarouselViewHolderFactory] makes them by default. */
class DefaultContentViewHolderFactory : CarouselViewHolderFactory
