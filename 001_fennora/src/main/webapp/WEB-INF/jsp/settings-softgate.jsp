<%-- SoftGate settings form (Soco2HostController): softGateProperties (SoftGateConfigProperties), networkInterfaces --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<html>
<head><title><spring:message code="s2h.menu.CustomerLAN.softgate"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="s2h.menu.CustomerLAN.softgate"/></h2>
<form:form modelAttribute="softGateProperties" method="post" action="${pageContext.request.contextPath}/admin/settings-softgate">
<form:errors path="sgProperties" element="p" cssClass="error"/>
<table id="sgProperties">
<c:forEach var="p" items="${softGateProperties.sgProperties}" varStatus="i">
<tr><td><c:out value="${p.key}"/></td><td><form:input path="sgProperties[${i.index}].value"/></td>
<td><form:errors path="sgProperties[${i.index}].value" cssClass="error"/></td></tr>
</c:forEach>
<tr><td>MEK</td><td><input type="password" name="MEK"/></td><td></td></tr>
</table>
<input type="submit" value="<spring:message code="s2h.button.save" text="Save"/>"/>
</form:form>
</div>
</body>
</html>
