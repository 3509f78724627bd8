/*
 * Three states for whether dispatching is happening, with Unknown as undetermined.
 */
package unnamed;

public enum DispatchState {
    Unknown,
    Dispatching,
    NotDispatching;

}
