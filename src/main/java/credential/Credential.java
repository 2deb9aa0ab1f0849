package credential;

/** A credential returned to the app. */
public abstract class Credential {
}
