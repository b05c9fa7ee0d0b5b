package net.selderix.mcxd.ui.module.flutter.helper

/**
 * Whose page FlutterJumpHelper opens for a create or edit: a customer's or a supplier's.
 */
enum class ClientType {
    Customer,
    Supplier
}
