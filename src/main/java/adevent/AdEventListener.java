package adevent;

/** Listens to a splash ad's events (SplashAdController, AdHelper). */
public interface AdEventListener {
}
