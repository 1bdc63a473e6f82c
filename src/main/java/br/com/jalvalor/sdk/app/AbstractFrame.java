/*
 * Serves as the base Swing frame for the SDK's graphical front ends, with subclasses supplying
 * four factories through abstract methods. init creates GUIServices, checks external libraries,
 * and shows an initial panel. It then asks the subclass for a parameter factory, an iteration
 * controller and the main panel, marks the frame started, configures the logger and reloads the
 * general configuration tab. The remaining methods keep frame options, store the server URL inside
 * Parameters, hold a static user password, and query smart-card terminals through SmartCard inside
 * privileged actions.
 */
package br.com.jalvalor.sdk.app;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.pkcs.pkcs11.sc.SCBinder;
import br.com.jalvalor.pkcs.pkcs11.sc.SmartCard;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.app.gui.GUIInitial;
import br.com.jalvalor.sdk.app.gui.GUIServices;
import br.com.jalvalor.sdk.app.gui.config.tab.AbstractConfigurationTab;
import br.com.jalvalor.sdk.app.gui.config.tab.GeneralConfigurationTab;
import br.com.jalvalor.sdk.app.gui.interfaces.TabFactory;
import br.com.jalvalor.sdk.app.util.entity.ConfigurationManager;
import br.com.jalvalor.sdk.app.util.entity.Record;
import br.com.jalvalor.sdk.app.util.exception.InvalidParameterException;
import br.com.jalvalor.sdk.app.util.exception.NoParameterException;
import br.com.jalvalor.sdk.app.util.i10n.AppResourceBundle;
import br.com.jalvalor.sdk.app.util.iteration.AbstractIterationController;
import br.com.jalvalor.util.libs.DownloadLibs;
import br.com.jalvalor.sdk.app.util.log.AppLogger;
import br.com.jalvalor.sdk.app.util.log.Logger;
import br.com.jalvalor.sdk.app.util.param.ParamFactory;
import br.com.jalvalor.sdk.app.util.param.ParamGenerateLog;
import br.com.jalvalor.sdk.app.util.param.ParamSendableSignableRecords;
import br.com.jalvalor.sdk.app.util.param.ParamServerURL;
import br.com.jalvalor.sdk.app.util.param.Parameters;
import br.com.jalvalor.sdk.app.util.security.CheckLibProperties;
import br.com.jalvalor.util.libs.DownloadLibsException;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Frame base abstrato das interfaces graficas do SDK.<br>
 */
public abstract class AbstractFrame extends JFrame{

	private static final long serialVersionUID = 1429142939047883315L;
	protected AbstractIterationController controller;
	protected boolean signDocument = true;
	protected boolean encryptDocument = false;
    protected X509CertificateImpl[] recipientList;
	protected String frameName;
	protected String htmlPopUp;
	protected String browser;
	public JPanel guiPrincipal;
	protected ByteSource content;
	protected boolean started = false;
    /**
     * Static, so the password is shared by every frame in the JVM; the instance setter and the
     * static clearPassword both act on this one value.
     */
    private static String userPassword;
    protected Parameters parameters;
    protected GUIServices guiServices;
	
	/**
	 * init calls the hooks in this order: getParamFactory, getIterationController,
	 * getGuiPrincipal, then getTabFactory.
	 */
	protected abstract ParamFactory getParamFactory() throws NoParameterException, InvalidParameterException;
	protected abstract TabFactory getTabFactory() throws NoParameterException, InvalidParameterException;
	protected abstract AbstractIterationController getIterationController() throws NoParameterException, InvalidParameterException;
	protected abstract JPanel getGuiPrincipal(AbstractIterationController paramController, Parameters parameters) throws NoParameterException, InvalidParameterException;
	
	/**
	 * Este metodo inicializa o componente.
	 * @exception NoParameterException
	 * @exception InvalidParameterException
	 */
	public void init(Parameters parameters) throws NoParameterException, InvalidParameterException{
	    
        // indica se a verificacao das bibliotecas terminou sem erros
        boolean fullDevices = true;
        
        // GUIServices is built only on the first init, so a later init keeps the services created
        // with the earlier parameters.
        if (guiServices == null) {
            guiServices = new GUIServices(parameters);
        }
        
        // verificar arquivos externos        
		try {
		    // se checkLibs retornar true, a inicializacao e interrompida
		    if (DownloadLibs.checkLibs(parameters)) {
	            // Returning here leaves started false and sets no content pane, so the frame stays
	            // as it was.
	            return;
	        }
	        // The library property check runs only when checkLibs returned false.
	        CheckLibProperties.check(parameters);
		}
		catch(DownloadLibsException dle) {
            AppLogger.getInstance().insertLog(dle);
            guiServices.getMessage().showMessageError(dle.getMessage(), "Alerta");
            // Library failures do not stop init; fullDevices becomes false and is passed to the
            // controller later.
            fullDevices = false;
        }
		catch(NoClassDefFoundError ncdfe) {
            AppLogger.getInstance().insertLog(ncdfe);
            guiServices.getMessage().showMessageError("Falha na inicializacao do componente. e necessario reiniciar o navegador para que o sistema funcione normalmente!" , "Alerta");
            fullDevices = false;
        }
		catch(Throwable th) {
            AppLogger.getInstance().insertLog(th);
            // The error dialog is skipped when the message is null or is the literal text "null";
            // the failure is still logged.
            if((th.getMessage() != null) && !th.getMessage().equalsIgnoreCase("null")) {
                guiServices.getMessage().showMessageError(th.getMessage(),"Alerta");
            }
            fullDevices = false;
        }

        AbstractIterationController controller = null;
        // The initial panel is installed first so that the error handlers below have a place to
        // show their text.
        GUIInitial e = new GUIInitial();
		setContentPane(e);
			
		try {
			parameters.setParamFactory(getParamFactory());
			this.parameters = parameters;
			controller = getIterationController();
            controller.setParameters(parameters, fullDevices);
		} catch (NoParameterException ex) {
            // The missing parameter's name fills the NO_PARAMETER template, or is printed raw when
            // no bundle is found. The text and stack trace go to the initial panel and standard
            // output, and init ends with started still false.
            AppLogger.getInstance().insertLog(ex);
            AppResourceBundle bundle = AppResourceBundle.getInstance(parameters);
			CharArrayWriter caw = new CharArrayWriter();
			PrintWriter pwriter = new PrintWriter(caw);
			if (bundle == null) {
				pwriter.println("Parameter: " + ex.getParameter());
				pwriter.println();
		        ex.printStackTrace(pwriter);
		        e.setMessage(caw.toString());
			} else {
				Object[] args = {ex.getParameter()};
				pwriter.println(MessageFormat.format(bundle.getString("NO_PARAMETER"), args));
				pwriter.println();
				ex.printStackTrace(pwriter);
				e.setMessage(caw.toString());
			}
            System.out.println(caw.toString());
			return;
		} catch (InvalidParameterException ex) {
            AppLogger.getInstance().insertLog(ex);
            AppResourceBundle bundle = AppResourceBundle.getInstance(parameters);
			CharArrayWriter caw = new CharArrayWriter();
			PrintWriter pwriter = new PrintWriter(caw);
			if (bundle == null) {
				pwriter.println("Parameter: " + ex.getParameter());
				pwriter.println();
				ex.printStackTrace(pwriter);
				e.setMessage(caw.toString());
			} else {
				// The INVALID_PARAMETER template receives the parameter as argument {0} and the
				// exception message as argument {1}.
				Object[] args = {ex.getParameter(), ex.getMessage()};
				pwriter.println(MessageFormat.format(bundle.getString("INVALID_PARAMETER"), args));
				pwriter.println();
				ex.printStackTrace(pwriter);
				e.setMessage(caw.toString());
			}
            System.out.println(caw.toString());
			return;
		} catch (Throwable ex) {
			// Any other failure is rethrown unchecked, which abandons init with the initial panel
			// still showing.
			throw new RuntimeException(ex);
		}

		try {
			guiPrincipal = getGuiPrincipal(controller, parameters);
			this.setContentPane(guiPrincipal);
		} catch (Throwable ex) {
            // A failure building the main panel does not end init: the stack trace replaces the
            // initial panel's message, and started is still set to true.
            AppLogger.getInstance().insertLog(ex);
			CharArrayWriter caw = new CharArrayWriter();
			PrintWriter printer = new PrintWriter(caw);
			ex.printStackTrace(printer);
			e.setMessage(caw.toString());
		}
		
		this.started = true;
		
		// Configura o Logger
		Boolean genLog = (Boolean)this.parameters.getParameter(new ParamGenerateLog()).getValue();
        Logger.getInstance().setEnabled(genLog);
        
        // Recarrega as tabs de configuracao gerais
		AbstractConfigurationTab tab;
		// Only the first GeneralConfigurationTab in the list is reloaded, because the loop stops
		// at it; a list with none does nothing.
		List<AbstractConfigurationTab> tabs = getTabFactory().getTabs();
		for (Iterator<AbstractConfigurationTab> iter = tabs.iterator(); iter.hasNext();) {
			tab = iter.next();
			if (tab instanceof GeneralConfigurationTab) {
				GeneralConfigurationTab generalTab = (GeneralConfigurationTab) tab;
				generalTab.reloadConfiguration();
				break;
			}
	}
	}
	
	public boolean isStarted() {
	    return started;
	}
	
	public void setFrameName(String str) {
		this.frameName = str;
	}
	
	public void setHtmlPopUp(String str) {
		this.htmlPopUp = str;
	}
	
	public void setBrowser(String str) {
		this.browser = str;
	}
	
	public String getFrameName() {
		return this.frameName;
	}
	
	public void setJspServer(String str) throws MalformedURLException{
		// The URL constructor throws MalformedURLException before the parameters are touched, so a
		// bad string leaves the stored URL unchanged.
		parameters.setParameter(new ParamServerURL(new URL(str)));
	}
	
	public String getJspServer() throws MalformedURLException {
		// The stored value must be a URL; a null value fails with NullPointerException at
		// toString.
		URL url = (URL) (parameters.getParameter(new ParamServerURL()).getValue());
		return url.toString();
	}
    
    /**
     * Retorna a URL do servidor.
     * @return URL do servidor.
     * @throws MalformedURLException
     */
    public String getServerURL() throws MalformedURLException {
        return getJspServer();
    }
    
    /**
     * Define a URL do servidor.
     * @param serverURL URL do servidor.
     * @throws MalformedURLException
     */
    public void setServerURL(String serverURL) throws MalformedURLException {
        setJspServer(serverURL);
    }
	
	/**
	 * Este metodo define a senha do usuario.
	 * @param str Senha do usuario.
	 */
	public void setUserPassword(String str) {
		userPassword = str; 
	}

	/**
	 * Este metodo retira a senha do usuario.
	 */
	public static void clearPassword() {
		userPassword = null;
	}
	
	public static String getUserPassword() {
		return userPassword;
	}
	
	public String getHtmlPopUp() {
		return this.htmlPopUp;
	}
	
	public String getBrowser() { 
		return this.browser;
	}
	
	public JPanel getGuiPrincipal() {
		return guiPrincipal;
	}
	
	public boolean isEncryptDocument() {
		return encryptDocument;
	}

    public X509CertificateImpl[] getRecipientList() {
        return recipientList;
    }
	
	public boolean isSignDocument() {
		return signDocument;
	}

	/**
	 * Este metodo marca todos os documentos. 
	 */
	public void markAllDocuments() {
		Object lock = new Object();
        synchronized (lock) {
            // Every record in the sendable and signable list is marked checked; an empty list
            // changes nothing.
            List<Record> records = ((List<Record>)parameters.getParameter(new ParamSendableSignableRecords()).getValue());
            for (int i = 0; i < records.size(); i++) {
                Record rec = (Record) records.get(i);
                rec.setChecked(new Boolean(true)); // check document
            }
            lock.notify();
        }
	}

    /**
     * Metodo que mostra a tela de configuracao.
     * @exception NoParameterException
     * @exception InvalidParameterException
     */
    public void showConfiguration() throws NoParameterException, InvalidParameterException {
        try {
            Object lock = new Object();
            synchronized (lock) {
                // The configuration screen receives the lock, and this thread waits on it with no
                // timeout until that code notifies it. Exceptions are logged, and an interruption
                // restores the interrupt status.
                guiServices.getAppletConfiguration().showGUIConfiguration(lock, parameters);
                lock.wait();
            }
        } catch (Throwable e) {
            // Every Throwable, including Errors, is logged and not rethrown, so the declared
            // exceptions never leave this method.
            AppLogger.getInstance().insertLog(e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Este metodo indica a presenca de tokens. 
     * @return Presença do token.
     */
    public boolean isTokenPresent() {
        // Starts SmartCard if needed and returns true at the first terminal that holds a token. It
        // returns false when no terminal has a token, when there are no terminals, or when any
        // error is logged.
        Boolean boolToken = ((Boolean) AccessController.doPrivileged(new PrivilegedAction<Boolean>() { 
            public Boolean run() {
                try {
                    if (!SmartCard.isStarted()) {
                        SmartCard.start();
                    }
                    String[] terminals = SmartCard.getTerminals();
                    for (int i = 0; i < terminals.length; i++) {
                        if (SmartCard.isTokenPresent(terminals[i])) {                
                            return new Boolean(true);
                        }
                    }
                } catch (Throwable e) {
                    AppLogger.getInstance().insertLog(e);
                }
                return new Boolean(false);
            }
        }));
        return boolToken.booleanValue();
    }


    /**
     * Este metodo indica a verificacao de PKCS#11. 
     * @return Verificacao de PKCS#11.
     */
    public boolean isPkcs11() {
        ConfigurationManager conf = ConfigurationManager.getInstance();
        // Returns true only when the configured key-store type code equals 1.
        return conf.getKeyStoreType() == 1;
    }
    
    /**
     * Este metodo obtem a identificacao do ATR do token.
     * @return Identificador do ATR do token.
     */
    public String getATR() {
        // Returns the ATR of the first terminal that holds a token, formatted by
        // SCBinder.toATRString. The fixed not-found text is returned when no token is present and
        // also after a logged error.
        String atr = (String) AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                try {
                    if (!SmartCard.isStarted()) {
                        SmartCard.start();
                    }
                    String[] terminals = SmartCard.getTerminals();
                    String atr = "ATR nao encontrado";
                    for (int i = 0; i < terminals.length; i++) {
                        if (SmartCard.isTokenPresent(terminals[i])) {
                            byte[] bAtr = SmartCard.getATR(terminals[i]);
                            atr = SCBinder.toATRString(bAtr);
                            return atr;
                        }
                    }
                    return "ATR nao encontrado";
                } catch (Throwable e) {
                    AppLogger.getInstance().insertLog(e);
                }
                return "ATR nao encontrado";
            }            
        });
        return atr;
    }

}
