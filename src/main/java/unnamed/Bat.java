/*
 * An enemy type that adds nothing to Enemy and keeps all its behaviour.
 */
package unnamed;

public class Bat extends Enemy {
}
