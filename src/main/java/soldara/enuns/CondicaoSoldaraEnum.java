/*
 * The four document conditions, each with a numeric id and a code equal to its constant name; for
 * example, PAGO has id 2.
 */
package soldara.enuns;

public enum CondicaoSoldaraEnum {

    AGUARDANDO_PAGAMENTO(1, "AGUARDANDO_PAGAMENTO"),
    PAGO(2, "PAGO"),
    VENCIDO_AGUARDANDO_PAGAMENTO(3, "VENCIDO_AGUARDANDO_PAGAMENTO"),
    VENCIDO(4, "VENCIDO");

    public Integer id;
    public String codigo;

    CondicaoSoldaraEnum(Integer id, String codigo) {
        this.id = id;
        this.codigo = codigo;
    }
}
