package ru.garnetix.migration.module.navigation.more.operations

interface OperationsVMInterface {
    /**
     * id is the company; type "bonus" loads bonus operations, anything else balance ones.
     */
    fun readArgs(id: String?, type: String?)
    fun loadOperations(limit: Int, offset: Int)
}
