/*
 * Application subclass that adds nothing to AppController.
 */
package dev.fenrovan.radioislamindonesia.radio.app;

public class Aplikasi extends AppController {
}
