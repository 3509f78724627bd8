package ir.dorravo.internal.init

/** Marks a module's component, the object that MetrixInternals registers for the module. */
interface MetrixModuleComponent
