/*
 * Configures the AS-Digital application on top of the shared gisap Application: it hands the
 * main-menu perspective ID to the workbench advisor and chooses which login dialog to build. The
 * choice depends on AppConfiguration's Amtsversion flag and on whether the injected PasswordSafe
 * is available. Both dialogs take their collaborators from the inherited injector and also receive
 * the inherited top-level shell, the title "AS-Digital" and a lazily evaluated year supplier.
 */
package de.evvomex.invekos.asdigital;

import de.evvomex.invekos.asdigital.login.LoginDialog;
import de.evvomex.invekos.asdigital.login.LoginFactory;
import de.evvomex.invekos.asdigital.login.LoginManager;
import de.evvomex.invekos.asdigital.login.PasswordReset;
import de.evvomex.invekos.asdigital.login.YearMatchesVersionEditModeActivationPolicy;
import de.evvomex.invekos.gisap.ASSpezifischerFileCryptorInitializer;
import de.evvomex.invekos.gisap.ApplicationWorkbenchAdvisor;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.login.GridDataLayoutUtil;
import de.evvomex.invekos.gisap.login.LoginUtil;
import de.evvomex.invekos.gisap.login.SimpleLoginDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.GisapEnvVars;
import de.evvomex.invekos.gisap.util.misc.PasswordSafe;

import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.Version;

@SuppressWarnings("restriction")
public class Application extends de.evvomex.invekos.gisap.Application {

    private final Logger logger = Logger.getLogger(Application.class);

    @Override
    protected WorkbenchAdvisor createWorkbenchAdvisor() {
        // The perspective is given by its string ID, so renaming that perspective requires
        // updating this literal as well.
        return new ApplicationWorkbenchAdvisor(
                "de.evvomex.invekos.asdigital.perspectives.PerspectiveMainMenu");
    }

    @Override
    protected SimpleLoginDialog createLoginDialog() {
        // The year is derived from the minor version of the product bundle
        Supplier<Integer> yearSupplier = () -> {
            IProduct product = Platform.getProduct();
            Version version = product.getDefiningBundle().getVersion();
            int swVersionMinor = version.getMinor();
            // For a product bundle version 1.24.3 the minor part is 24, giving 2024. The major and
            // micro parts are ignored, so the year advances only with the minor version.
            swVersionMinor += 2000;
            return swVersionMinor;
        };
        // Fetched before the branch because its availability is one of the two conditions for the
        // passwordless dialog.
        PasswordSafe passwordSafe = injector.getInstance(PasswordSafe.class);
        // Both conditions must hold. Amtsversion without an available PasswordSafe falls through
        // to the full LoginDialog.
        if (AppConfiguration.getInstance().isAmtsversion() && passwordSafe.isAvailable()) {
            logger.info("Anwendung wird in der Amtsversion gestartet!");
            // The passwordless verifier comes from the LoginFactory singleton. The other branch
            // instead injects a LoginFactory instance.
            SimpleLoginDialog dialog = new SimpleLoginDialog(topLevelShell,
                    injector.getInstance(IvkGISFileManager.class), "AS-Digital",
                    false, true, LoginFactory.getInstance()
                            .createPasswordlessPiDatenAccessVerifier(),
                    injector.getInstance(GridDataLayoutUtil.class), yearSupplier,
                    16, injector.getInstance(GisapEnvVars.class));
            return dialog;
        } else {
            // The full dialog receives a LoginManager, a PasswordReset, a
            // YearMatchesVersionEditModeActivationPolicy and an
            // ASSpezifischerFileCryptorInitializer from the injector. It uses the same
            // yearSupplier as the passwordless branch.
            LoginDialog dialog = new LoginDialog(topLevelShell,
                    injector.getInstance(LoginManager.class),
                    injector.getInstance(IvkGISFileManager.class),
                    injector.getInstance(PasswordReset.class),
                    injector.getInstance(MessageBoxCreator.class),
                    injector.getInstance(LoginUtil.class), "AS-Digital",
                    injector.getInstance(LayerModeDetector.class), injector
                    .getInstance(YearMatchesVersionEditModeActivationPolicy.class),
                    injector.getInstance(GridDataLayoutUtil.class),
                    injector.getInstance(LoginFactory.class), yearSupplier,
                    injector.getInstance(ASSpezifischerFileCryptorInitializer.class),
                    injector.getInstance(GisapEnvVars.class));
            return dialog;
        }
    }

}
