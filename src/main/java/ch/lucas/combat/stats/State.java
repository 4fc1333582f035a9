/*
 * Match phases; a countdown that loses a fighter returns STARTING to WAITTING.
 */
package ch.lucas.combat.stats;

public enum State {

    WAITTING(),
    STARTING(),
    PLAYING(),
    FINISH();



}
