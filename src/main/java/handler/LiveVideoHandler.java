package handler;

/**
 * The live video layout's data-binding handler variable; the screen's views are handled by the
 * activity itself, so it carries no members of its own.
 */
public class LiveVideoHandler {
}
