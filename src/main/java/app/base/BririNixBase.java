/*
 * Subclass of GroMoreFullVideoPresenter that adds no members or overrides.
 */
package app.base;

import p4.GroMoreFullVideoPresenter;

public class BririNixBase extends GroMoreFullVideoPresenter {
}
