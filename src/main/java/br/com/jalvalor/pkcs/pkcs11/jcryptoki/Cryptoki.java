package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiInformation;
import br.com.jalvalor.pkcs.pkcs11.GetInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SlotListResult;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.softtoken.SoftTokenCryptokiFunctions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Local de acesso as funções do Token.
 * 
 */
public class Cryptoki {

    /**
     * Read only while an instance is being constructed. Changing it later does not wrap or unwrap
     * existing instances.
     */
    private static boolean debug = false;

    /**
     * Determina se o log para as chamadas de função da biblioteca serão
     * chamadas.
     *
     * @param debugEnabled true para habilitar o log, false desabilitado
     *
     */
    public static void setDebug(boolean debugEnabled) {
        debug = debugEnabled;
    }

    /**
     * Both registries hold weak references, so an instance nobody else references can be
     * collected. Lookups then return null, and load creates a new instance. Not synchronized.
     */
    private static final Map instancesByLibName = new HashMap();
    private static final Map instancesByDllName = new HashMap();

    private String libName;
    private String dllName;

    /**
     * Procura por uma instância de Cryptoki de acordo com o nome dado
     * para a biblioteca.
     *
     * @param libName nome da biblioteca
     *
     * @return instância do Cryptoki ou null se a instância não for
     * encontrada
     */
    public static Cryptoki getInstance(String libName) {
        WeakReference ref = (WeakReference) instancesByLibName.get(libName);
        return ref == null ? null : (Cryptoki)ref.get();
    }

    /**
     * Procura por uma instância do Cryptoki de acordo com o nome dado
     * para a dll.
     *
     * @param dllName nome da dll
     *
     * @return instância do Cryptoki ou null se a instância não for
     * encontrada
     */
    public static Cryptoki getInstanceByDllName(String dllName) {
        WeakReference ref = (WeakReference) instancesByDllName.get(dllName);
        return ref == null ? null : (Cryptoki)ref.get();
    }

    /**
     * Cria (ou retorna) uma instância do Cryptoki e carrega as classes da
     * biblioteca nativa
     *
     * @param libName nome da biblioteca
     * @param dllName nome da dll nativa
     * @param mechanisms lista de mecanismos
     *
     * @return instância do Cryptoki
     *
     * @exception br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException
     *   Lançada no caso de alguma falha.
     */
    public static Cryptoki load(String libName, String dllName,
            MechanismType[] mechanisms) throws NativeCryptokiException {
        // Reuse is keyed on dllName only. A hit returns the existing instance and ignores the
        // given libName and mechanisms.
        Cryptoki result = getInstanceByDllName(dllName);
        if (result != null) {
            return result;
        }
        result = new Cryptoki(libName, dllName, mechanisms);
        WeakReference ref = new WeakReference(result);
        // A later load with the same libName but another dllName replaces this libName entry.
        instancesByLibName.put(libName, ref);
        instancesByDllName.put(dllName, ref);
        return result;
    }

    /**
     * Cria (ou retorna) uma instância do Cryptoki e carrega as classes da
     * biblioteca nativa
     *
     * @param libName nome da biblioteca
     * @param dllName nome da dll nativa
     *
     * @return instância do Cryptoki
     *
     * @exception br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException
     *   Lançada no caso de alguma falha.
     */
    public static Cryptoki load(String libName, String dllName)
            throws NativeCryptokiException {
        Cryptoki result = getInstanceByDllName(dllName);
        if (result != null) {
            return result;
        }
        result = new Cryptoki(libName, dllName, (MechanismType[]) null);
        WeakReference ref = new WeakReference(result);
        instancesByLibName.put(libName, ref);
        instancesByDllName.put(dllName, ref);
        return result;
    }

    /**
     * Leaves the names, functions and dispatcher unset, and registers nothing.
     */
    protected Cryptoki() {
        License.checkSDKJava();
    }

    /**
     * Cria uma instância do Cryptoki e carrega as classes da biblioteca nativa.
     *
     * @param libName nome da biblioteca
     * @param dllName nome da dll nativa
     * @param mechanisms lista de mecanismos
     *
     * @exception br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException
     *   Lançada no caso de alguma falha.
     */
    private Cryptoki(String libName, String dllName, MechanismType[] mechanisms)
            throws NativeCryptokiException {
        this.libName = libName;
        this.dllName = dllName;
        CryptokiFunctions nativeFuncs = null;
        // A dllName equal to this name, ignoring case, selects SoftTokenCryptokiFunctions instead
        // of loading a native library.
        if (dllName != null && dllName.equalsIgnoreCase(StringDecoder.DEFAULT.decode(141858))) {
            nativeFuncs = new SoftTokenCryptokiFunctions();
        } else {
            String n = dllName;
            // Null or empty names are rejected before any loading is attempted.
            if (n == null || n.length() <= 0) {
                throw new NativeCryptokiException(StringDecoder.DEFAULT.decode(141878));
            }
            n = loadNativeLibrary(n);
            NativeCryptokiFunctions nativeFuncs1
                    = new NativeCryptokiFunctions(n);
            nativeFuncs = new NativeFunctionsAdapter(nativeFuncs1);
        }
        // The mechanism filter sits inside the log filter, so logged calls show the filtered
        // results. initialize goes through the outermost wrapper, so it passes through both.
        if (mechanisms != null) {
            nativeFuncs = new MechanismListFunctionsFilter(nativeFuncs,
                    mechanisms);
        }
        if (debug) {
            nativeFuncs = new CryptokiFunctionsLogFilter(nativeFuncs);
        }
        nativeFuncs.initialize();
        this.functions = nativeFuncs;
        // Built last, after functions is assigned, since it receives this.
        slotEventDispatcher = new SlotEventDispatcher(this);
    }
    
    /**
     * Cria uma instância do Cryptoki
     * 
     * @param libName nome da biblioteca
     * @param dllName nome da dll
     * @param functions funções usadas pela instância
     */
    public Cryptoki(String libName, String dllName, CryptokiFunctions functions) {
        this(libName, dllName, functions, null);
    }
    
    /**
     * Cria uma instância do Cryptoki
     * 
     * @param libName nome da biblioteca
     * @param dllName nome da dll
     * @param functions funções usadas pela instância
     * @param mechanisms lista de mecanismos
     */
    public Cryptoki(String libName, String dllName, CryptokiFunctions functions, MechanismType[] mechanisms) {
        License.checkSDKJava();
        this.libName = libName;
        this.dllName = dllName;
        // Registers itself unconditionally, replacing any entries under the same names. This
        // happens before initialize runs.
        WeakReference ref = new WeakReference(this);
        instancesByLibName.put(libName, ref);
        instancesByDllName.put(dllName, ref);
        this.functions = functions;
        if (debug) {
            this.functions = new CryptokiFunctionsLogFilter(this.functions);
        }
        this.functions.initialize();
        slotEventDispatcher = new SlotEventDispatcher(this);
    }

    public String getLibName() {
        return libName;
    }

    public String getDllName() {
        return dllName;
    }

    /**
     * Carrega a biblioteca nativa de acordo com o sistema operacional.
     *
     * @param dllName nome da biblioteca a ser carregada
     *
     * @return o caminho ou nome da biblioteca que foi carregada
     */
    private String loadNativeLibrary(String dllName) {
        String libraryName = dllName;
        // One branch builds a full path, trying candidate file names in order and keeping the
        // first that exists. The other branch lets System.loadLibrary search the library path by
        // name.
        if (System.getProperty(StringDecoder.DEFAULT.decode(505)).toLowerCase().indexOf(StringDecoder.DEFAULT.decode(513))
                == -1) {
            String tryDLL = StringDecoder.DEFAULT.decode(494) + dllName + StringDecoder.DEFAULT.decode(538);
            String s = StringDecoder.DEFAULT.decode(142033) + tryDLL;
            if (!new File(s).exists()) {
                tryDLL = dllName + StringDecoder.DEFAULT.decode(538);
                s = StringDecoder.DEFAULT.decode(142033) + tryDLL;
                if (!new File(s).exists()
                        && System.getProperty(StringDecoder.DEFAULT.decode(827)).indexOf(StringDecoder.DEFAULT.decode(835))
                        != -1) {
                    tryDLL = StringDecoder.DEFAULT.decode(494) + dllName + StringDecoder.DEFAULT.decode(538);
                    s = StringDecoder.DEFAULT.decode(142043) + tryDLL;
                    if (!new File(s).exists()) {
                        tryDLL = dllName + StringDecoder.DEFAULT.decode(538);
                        s = StringDecoder.DEFAULT.decode(142043) + tryDLL;
                    }
                }
            }
            // If no candidate exists, the last one tried is still passed to System.load, which
            // then throws UnsatisfiedLinkError.
            System.load(s);
            libraryName = s;
        } else {
            System.loadLibrary(dllName);
            libraryName = dllName;
        }
        return libraryName;
    }

    private CryptokiFunctions functions;

    public CryptokiFunctions getFunctions() {
        return functions;
    }
    
    public Slot getSlot(int index) {
        // Queries the library on every call. An index at or past the slot count returns null; a
        // negative index throws ArrayIndexOutOfBoundsException.
        SlotListResult result = functions.getSlotList(false);
        if (result.getSlotIds().length <= index) {
            return null;
        } else {
            return new Slot(this, result.getSlotIds()[index]);
        }
    }
    
    public int getNumSlots() {
        // Queries the library each time, so the count can differ between calls.
        return functions.getSlotList(false).getSlotIds().length;
    }

    public CryptokiInformation getInfo() throws CryptokiException {
        GetInfoResult iResult = functions.getInfo();
        // 0 is the success code; anything else becomes an exception.
        if (iResult.getReturnValue().getValue() != 0L) {
            throw new CryptokiException(iResult.getReturnValue());
        }
        return iResult.getInfo();
    }
    
    public void addSlotEventListener(SlotEventListener listener) {
        slotEventDispatcher.addListener(listener);
    }
    
    public void removeSlotEventListener(SlotEventListener listener) {
        slotEventDispatcher.removeListener(listener);
    }

    private SlotEventDispatcher slotEventDispatcher;

    public void finalizeLib() throws CryptokiException {
        // The entries are removed only after finalize returns, so if it throws, both stay
        // registered. Removal is by name, so it drops whichever instance is mapped at that moment.
        functions.finalize();
        instancesByLibName.remove(libName);
        instancesByDllName.remove(dllName);
    }

    @Override
    public String toString() {
        return StringDecoder.DEFAULT.decode(138479) + libName + StringDecoder.DEFAULT.decode(138503) + dllName
                + StringDecoder.DEFAULT.decode(2256);
    }
}
