package p4;

// Base of app.base.BririNixBase; nothing calls a member on it.
public class GroMoreFullVideoPresenter {
}
