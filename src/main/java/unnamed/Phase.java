/*
 * Three phases, whose ordinals follow declaration order from Initial to Final.
 */
package unnamed;

public enum Phase {
    Initial,

    Main,

    Final
}
