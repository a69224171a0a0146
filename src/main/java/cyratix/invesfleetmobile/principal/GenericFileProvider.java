package cyratix.invesfleetmobile.principal;

import androidx.core.content.FileProvider;

/**
 * Generic file provider.
 */
public class GenericFileProvider extends FileProvider {
}
