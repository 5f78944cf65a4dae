package com.hihonor.assistant.database;

import net.sqlcipher.database.SupportFactory;

/**
 * EncryptFactory
 *
 */
public class EncryptFactory extends SupportFactory {
    /**
     * Create a factory object with a key.
     *
     * @param passphrase database passPhrase.
     */
    public EncryptFactory(byte[] passphrase) {
        // The same passphrase bytes must be given every time, or an existing file will not open.
        super(passphrase);
    }
}
