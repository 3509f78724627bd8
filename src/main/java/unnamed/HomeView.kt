package unnamed

/**
 * What the home view model asks of its screen: nothing beyond being attached, since Home reads
 * the model's repository and flags itself.
 */
interface HomeView
